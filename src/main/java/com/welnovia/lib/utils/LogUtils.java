package com.welnovia.lib.utils;

/** Debug switch: when on, exception stack traces are printed. */
public class LogUtils {
    /**
     * This is a public static field, so any code can switch it at run time.
     */
    public static boolean DEBUG = false;
}
