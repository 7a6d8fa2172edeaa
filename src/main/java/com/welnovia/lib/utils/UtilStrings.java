package com.welnovia.lib.utils;

/** Holder of hidden text: hands back what it is given. */
public final class UtilStrings {
    public static String get(Object text) {
        // String.valueOf: the text "null" for null, never a null return.
        return String.valueOf(text);
    }
}
