package com.com.wechat.special.lib;

import android.content.res.Resources;

/** dp 换算 (无上下文时用系统密度), 以及隐藏文本的持有者. */
public final class DensityUtil {
    /**
     * Adding 0.5 rounds the result: 10 dp at density 2.75 is 27.5, plus 0.5 truncates to 28 px.
     */
    public static int dpToPx(int dp) {
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Both methods return String.valueOf(text), so null gives "null".
     */
    public static String getString(Object text) {
        return String.valueOf(text);
    }

    public static String resolve(Object text) {
        return String.valueOf(text);
    }
}
