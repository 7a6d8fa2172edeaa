package com.com.wechat.special.lib;

/** Holder of hidden text: hands back what it is given. */
public final class Messages {
    /**
     * Returns String.valueOf(text), so null gives "null".
     */
    public static String getErrorMessage(Object text) {
        return String.valueOf(text);
    }
}
