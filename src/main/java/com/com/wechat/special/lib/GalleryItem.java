package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

/**
 * 图集项类
 * 用于存储图集项的信息
 */
public class GalleryItem {

    public Drawable image; // 图片
    public boolean downloadable; // 是否可下载
    public boolean grayed; // 是否灰度显示
    public boolean selected; // 是否选中
    public int sortOrder; // 排序顺序
}
