package com.welnovo.lib;

/** Holder of hidden text: hands back what it is given. */
public final class StringLookup {
    public static String lookup(Object text) {
        // A null argument yields the text "null" and never null.
        return String.valueOf(text);
    }

    public static String resolve(Object text) {
        return String.valueOf(text);
    }
}
