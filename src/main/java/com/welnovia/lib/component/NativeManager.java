package com.welnovia.lib.component;

import android.content.Context;

import com.solrolor.lib.DeviceInfo;

/**
 * Stand-in for the engine's native library (no native code is loaded on this host):
 * getinfo hands back the signing hash that DeviceInfo computed, and the I/O redirection
 * keeps every path as it is.
 */
public class NativeManager {
    public static String getinfo(Context context) {
        // This returns whatever DeviceInfo.signature holds when called. The context is not used.
        return DeviceInfo.signature;
    }

    public static String getRedirectedPath(String path) {
        // The path is returned unchanged, null included.
        return path;
    }
}
