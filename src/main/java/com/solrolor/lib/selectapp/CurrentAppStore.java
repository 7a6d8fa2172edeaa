/*
 * Saves the selected package name under one key in the "appfile" store through PrefsStore. Reads
 * fall back to DoubleOpenActivity.expectedPackage when no name has been saved.
 */
package com.solrolor.lib.selectapp;

import android.content.Context;

import com.solrolor.lib.DoubleOpenActivity;

import unnamed.PrefsStore;

/**
 * Persists the currently selected app package.
 */
public class CurrentAppStore {

    public static final String PREF_FILE_NAME = "appfile";
    public static final String CURRENT_APP_KEY = "currentapp";

    public static String getCurrentApp(Context context) {
        return PrefsStore.getString(
                context, PREF_FILE_NAME, CURRENT_APP_KEY, DoubleOpenActivity.expectedPackage);
    }

    public static void setCurrentApp(Context context, String packageName) {
        PrefsStore.putString(context, PREF_FILE_NAME, CURRENT_APP_KEY, packageName);
    }
}
