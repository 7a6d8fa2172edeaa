/*
 * Supplies a Bitmap icon for a package and falls back to the host app's own icon when none can be
 * loaded. It also reverses a two-key character XOR used for encoded strings.
 */
package com.solrolor.lib.selectapp;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import unnamed.AppContextHolder;

/**
 * Loads the application icon for a given package and decodes embedded strings.
 */
public class AppIconLoader {

    public static Bitmap loadIcon(PackageManager pm, String packageName) {
        Bitmap icon = loadIconBitmap(pm, packageName);
        if (icon == null) {
            icon = loadIconBitmap(pm, AppContextHolder.getInstance().getPackageName());
        }
        return icon;
    }

    // Undoes the alternating XOR (0x57 / 0x3c) applied from the end of the string.
    public static String decodeString(Object encoded) {
        // The cast throws ClassCastException if the argument is not a String. Keys alternate from
        // the end: length 3 uses 0x57, 0x3c, 0x57 from the first character on, and length 4 uses
        // 0x3c, 0x57, 0x3c, 0x57.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x57);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x3c);
        }
        return new String(chars);
    }

    /**
     * On API 26 and later, this returns whatever AdaptiveIconLoader gives. On older APIs the icon
     * must be a BitmapDrawable, or the cast fails and null is returned. Any null result triggers
     * loadIcon's fallback.
     */
    private static Bitmap loadIconBitmap(PackageManager pm, String packageName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return AdaptiveIconLoader.getAdaptiveIcon(pm, packageName);
            }
            try {
                return ((BitmapDrawable) pm.getApplicationIcon(packageName)).getBitmap();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
