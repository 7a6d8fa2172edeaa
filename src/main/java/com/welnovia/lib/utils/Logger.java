package com.welnovia.lib.utils;

import android.util.Log;

/** Log output. */
public class Logger {
    /**
     * This is mutable, and callers of log pass their own tag, so this one is used only where code
     * reads it.
     */
    public static String TAG = "wxspmy";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
