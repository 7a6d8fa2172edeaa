package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

/**
 * 列表行数据类
 * 滤镜与变声列表的一项: 图标, 标题, 是否选中
 */
public class AppInfo {

    /**
     * Fields are public and mutable; VoiceListManager.selectItem leaves exactly one item selected.
     */
    public Drawable icon; // 图标
    public String title; // 标题
    public boolean selected; // 是否选中
    public String packageName; // 包名
}
