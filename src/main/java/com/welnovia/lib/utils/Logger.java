package com.welnovia.lib.utils;

import android.util.Log;

/** 日志输出. */
public class Logger {
    public static String TAG = "wxspmy";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
