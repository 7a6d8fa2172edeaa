package com.solrolor.lib;

/** Holder of hidden text: hands back what it is given. */
public final class ReportThread {
    /**
     * Returns String.valueOf(text), so null gives "null".
     */
    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
