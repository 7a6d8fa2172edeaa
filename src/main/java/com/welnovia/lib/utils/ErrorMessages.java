package com.welnovia.lib.utils;

/** Holder of hidden text: hands back what it is given. */
public final class ErrorMessages {
    public static String getString(Object text) {
        return String.valueOf(text);
    }
}
