package com.beauty.common;

import android.content.Context;

/** 美颜 SDK 的初始化入口; 渲染器自己加载 SDK, 这里不用做事. */
public class SdkInitializer {
    public static void init(Context context, int mode) {
    }
}
