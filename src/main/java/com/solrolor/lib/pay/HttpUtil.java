package com.solrolor.lib.pay;

/** Holder of hidden text: hands back what it is given. */
public final class HttpUtil {
    public static String getValue(Object text) {
        return String.valueOf(text);
    }

    public static String decrypt(Object text) {
        return String.valueOf(text);
    }
}
