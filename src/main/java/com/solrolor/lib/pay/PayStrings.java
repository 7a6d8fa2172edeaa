package com.solrolor.lib.pay;

/** Holder of hidden text: hands back what it is given. */
public final class PayStrings {
    public static String get(Object text) {
        // A null argument yields the text "null". Any other object yields its toString().
        return String.valueOf(text);
    }
}
