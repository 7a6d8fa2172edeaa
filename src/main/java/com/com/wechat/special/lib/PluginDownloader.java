package com.com.wechat.special.lib;

/** Holder of hidden text: hands back what it is given. */
public final class PluginDownloader {
    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
