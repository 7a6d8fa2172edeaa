package com.solrolor.lib.pay;

/** Holder of hidden text: hands back what it is given. */
public final class PayKeys {
    public static String keyOf(Object text) {
        // String.valueOf returns the text "null" for null and never returns null.
        return String.valueOf(text);
    }
}
