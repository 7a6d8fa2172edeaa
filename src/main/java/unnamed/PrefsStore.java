package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.beauty.common.PreferenceUtil;

/** Typed values in the named SharedPreferences file. */
public class PrefsStore {
    /**
     * The file is looked up again on every call; no SharedPreferences is kept here.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return PreferenceUtil.getSharedPreferences(context, file);
    }

    public static String getString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply() returns before the value reaches disk, and a failed disk write is not reported
        // to the caller.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int def) {
        // def comes back only for a missing key; a key stored with another type makes the getter
        // throw ClassCastException.
        return prefs(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long def) {
        return prefs(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
