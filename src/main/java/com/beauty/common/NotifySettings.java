package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Beauty panel settings and app state.
 * Panel values are stored by value type (String, Integer, Boolean, Float, Long); every get reads from storage,
 * the render thread reads them every frame. Privacy consent, first run, notification reminder and similar state are stored apart and not cleared on a panel reset.
 */
public class NotifySettings {
    private static final String SETTINGS_FILE = "beauty_settings";
    private static final String STATE_FILE = "beauty_state";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_HAS_RUN = "has_run";
    private static final String KEY_NOTIFY = "notify_enabled";
    private static final String KEY_ENABLED = "enabled";

    private static SharedPreferences settings(Context context) {
        return PreferenceUtil.getSharedPreferences(context, SETTINGS_FILE);
    }

    private static SharedPreferences state(Context context) {
        return PreferenceUtil.getSharedPreferences(context, STATE_FILE);
    }

    /**
     * Integer, Boolean, Float and Long keep their type; anything else, String and null included,
     * is stored as String.valueOf, so null becomes "null". apply() writes to disk in the
     * background, and a following get already sees the value.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = settings(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Returns the default when the key is missing or the stored type differs from the default's. */
    public static Object get(Context context, String key, Object def) {
        // Example: after put(key, 30), a def of 30 returns 30, but a def of "30" or 30L differs in
        // class and returns the def. A null def returns whatever is stored.
        Object value = settings(context).getAll().get(key);
        if (value == null || (def != null && value.getClass() != def.getClass())) {
            return def;
        }
        return value;
    }

    /**
     * Only the settings file is cleared; the state file and the getString/setString values stay.
     */
    public static void clear(Context context) {
        settings(context).edit().clear().apply();
    }

    /**
     * Same as clear.
     */
    public static void clearExtra(Context context) {
        clear(context);
    }

    public static boolean isEnabled(Context context) {
        return state(context).getBoolean(KEY_ENABLED, false);
    }

    public static boolean isAgreed(Context context) {
        return state(context).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context) {
        state(context).edit().putBoolean(KEY_AGREED, true).apply();
    }

    /** True only the first time it is asked; also records that the app has run. */
    public static boolean isFirstRun(Context context) {
        boolean hasRun = state(context).getBoolean(KEY_HAS_RUN, false);
        if (!hasRun) {
            state(context).edit().putBoolean(KEY_HAS_RUN, true).apply();
        }
        return !hasRun;
    }

    public static boolean isNotifyEnabled(Context context) {
        return state(context).getBoolean(KEY_NOTIFY, false);
    }

    public static void setNotifyEnabled(Context context, boolean enabled) {
        state(context).edit().putBoolean(KEY_NOTIFY, enabled).apply();
    }

    /**
     * These use the state file, so they survive clear and clearExtra.
     */
    public static String getString(Context context, String key, String def) {
        return state(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        state(context).edit().putString(key, value).apply();
    }
}
