package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Gets SharedPreferences by name. */
public class PreferenceUtil {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
