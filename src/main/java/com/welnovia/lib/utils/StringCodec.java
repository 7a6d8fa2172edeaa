package com.welnovia.lib.utils;

/** Holder of hidden text: hands back what it is given. */
public final class StringCodec {
    public static String encode(Object text) {
        // A null argument yields the text "null". Other objects yield their toString().
        return String.valueOf(text);
    }
}
