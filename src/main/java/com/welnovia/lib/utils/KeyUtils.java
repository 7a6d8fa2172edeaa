package com.welnovia.lib.utils;

/** Holder of hidden text: hands back what it is given. */
public final class KeyUtils {
    public static String keyOf(Object text) {
        return String.valueOf(text);
    }
}
