package com.welnovia.lib.utils;

/** 调试开关: 打开时打印异常堆栈. */
public class LogUtils {
    public static boolean DEBUG = false;
}
