package com.com.wechat.special.lib;

import android.content.Context;

import java.io.File;

/** Holder of hidden text: hands back what it is given. */
public final class PluginDownloader {
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    /** 每个贴纸一个文件, 放在应用的 files 目录下 */
    public static String getPluginPath(Context context, int index) {
        return new File(context.getFilesDir(), "sticker_" + index).getPath();
    }

    public static boolean isDownloaded(String path) {
        return new File(path).exists();
    }
}
