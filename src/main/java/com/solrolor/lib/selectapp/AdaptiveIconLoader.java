package com.solrolor.lib.selectapp;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Draws an app icon (adaptive icons included) onto a Bitmap. */
public class AdaptiveIconLoader {
    /**
     * This throws NameNotFoundException when no package by that name is installed.
     */
    public static Bitmap getAdaptiveIcon(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        Drawable icon = pm.getApplicationIcon(packageName);
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // both sides are clamped to at least 1.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
