/*
 * Plain holder for one list row's label, package name and icon. The icon may be null, and
 * AppListAdapter then shows an empty image.
 */
package com.solrolor.lib.selectapp;

import android.graphics.Bitmap;

/**
 * Data holder for an entry in the select-app list.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    private Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
