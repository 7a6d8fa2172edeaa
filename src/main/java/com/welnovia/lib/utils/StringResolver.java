package com.welnovia.lib.utils;

/** Holder of hidden text: hands back what it is given. */
public final class StringResolver {
    public static String resolve(Object text) {
        // A null argument yields the text "null" and never null.
        return String.valueOf(text);
    }
}
