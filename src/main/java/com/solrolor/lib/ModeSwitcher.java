package com.solrolor.lib;

/**
 * 界面模式: 1 = 超级美颜界面, 2 = 24 个贴纸 / 22 个滤镜, 0 = 默认.
 */
public class ModeSwitcher {
    /**
     * A plain static field: 0 at process start and not stored.
     */
    public static int mode;
}
