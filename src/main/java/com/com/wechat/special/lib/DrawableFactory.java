/*
 * Builds fresh GradientDrawable backgrounds, with each static method creating a new drawable,
 * setting some mix of corner radius, fill color and stroke, and returning it, with no state shared
 * between calls. Colors come from decoded strings passed to Color.parseColor, so a decoded value
 * that is not a valid color string makes the call throw IllegalArgumentException. Some radii are
 * converted from dp through one of two helpers, only one of which needs a Context, while other
 * radii and all stroke widths are raw pixel counts. Because each call returns a new object, a
 * caller can alter one drawable without affecting any other.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.solrolor.lib.ad.csj.ScreenUtils;

import com.welnovia.lib.utils.StringDecoder;
import com.solrolor.lib.TextCipher;

/**
 * Drawable对象工厂类
 * 用于创建各种样式的GradientDrawable
 */
public class DrawableFactory {

    /**
     * 创建默认Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createDefaultDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // DensityUtil.dpToPx takes no Context, unlike the ScreenUtils helper used by other methods
        // here; the 7 is a dp value turned into pixels before it becomes the corner radius.
        int roundRadius = DensityUtil.dpToPx(7); // 图片圆角度数
        // Color.parseColor throws IllegalArgumentException when the decoded text is not a color
        // string it recognizes, so a bad value fails here instead of falling back to a default.
        int fillColor = Color.parseColor(TextCipher.decode(""));
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        return drawable;
    }
    
    /**
     * 创建默认Drawable（带边框）
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createDefaultStrokeDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Stroke width is in raw pixels, not dp, so the border looks thinner on denser screens.
        int strokeWidth = 1;
        int fillColor = Color.parseColor(StringDecoder.decode(""));
        // Converts 5 dp to pixels through the Context's display metrics, so the corner looks the
        // same size across screen densities.
        int roundRadius = ScreenUtils.dpToPx(context, 5); // 图片圆角度数
        int strokeColor = Color.parseColor(TextCipher.decode(""));//边框颜色
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        // setStroke takes the width first, then the color; the stroke follows the rounded outline
        // set above.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
    
    /**
     * 创建描边Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createStrokeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = 1;
        int strokeColor = Color.parseColor(TextCipher.decode(""));//边框颜色
        // No fill color is set, so only the outline is drawn.
        drawable.setStroke(strokeWidth, strokeColor);
        // The 10 is used directly as pixels with no dp conversion, unlike the radii in the methods
        // that take a Context.
        drawable.setCornerRadius(10);
        return drawable;
    }
    
    /**
     * 创建小图填充Drawable
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createSmallFillDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        int fillColor = Color.parseColor(StringDecoder.decode(""));
        int roundRadius = ScreenUtils.dpToPx(context, 3);  //图片圆角度数
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        return drawable;
    }
    
    /**
     * 创建粗描边Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createThickStrokeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // Two pixels wide, double the width of most other stroked drawables here.
        int strokeWidth = 2;
        int strokeColor = Color.parseColor(StringDecoder.decode(""));//边框颜色
        int fillColor = Color.parseColor(TextCipher.decode(""));
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(10);
        drawable.setColor(fillColor);
        return drawable;
    }
    
    /**
     * 创建中填充描边Drawable
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createMediumFillStrokeDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Same shape and color sources as createDefaultStrokeDrawable: 5 dp corners, 1 px stroke,
        // fill from StringDecoder and stroke from TextCipher.
        int strokeWidth = 1;
        int fillColor = Color.parseColor(StringDecoder.decode(""));
        int roundRadius = ScreenUtils.dpToPx(context, 5); // 图片圆角度数
        int strokeColor = Color.parseColor(TextCipher.decode(""));//边框颜色
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
    
    /**
     * 创建轮廓Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createOutlineDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = 1;
        int strokeColor = Color.parseColor(StringDecoder.decode(""));//边框颜色
        // No radius or fill is set, so this draws a square-cornered outline only.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
    
    /**
     * 创建大填充描边Drawable
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createLargeFillStrokeDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Same settings again as createDefaultStrokeDrawable and createMediumFillStrokeDrawable.
        int strokeWidth = 1;
        int fillColor = Color.parseColor(StringDecoder.decode(""));
        int roundRadius = ScreenUtils.dpToPx(context, 5); // 图片圆角度数
        int strokeColor = Color.parseColor(TextCipher.decode(""));//边框颜色
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
    
    /**
     * 创建三像素描边Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createThreeStrokeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // A 3 px stroke with square corners and no fill; GalleryAdapter uses it as the frame
        // around the selected item.
        int strokeWidth = 3;
        int strokeColor = Color.parseColor(TextCipher.decode(""));//边框颜色
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
    
    /**
     * 创建圆角Drawable
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createRadiusDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        int roundRadius = ScreenUtils.dpToPx(context, 5); // 图片圆角度数
        // Only the corner radius is set, leaving fill and stroke at their defaults for the caller
        // to set.
        drawable.setCornerRadius(roundRadius);
        return drawable;
    }
    
    /**
     * 创建描边圆填充Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createStrokeRoundFillDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = 1;
        int strokeColor = Color.parseColor(StringDecoder.decode(""));//边框颜色
        int fillColor = Color.parseColor(TextCipher.decode(""));
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(10);
        drawable.setColor(fillColor);
        return drawable;
    }
    
    /**
     * 创建替代填充描边Drawable
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createAltFillStrokeDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = 1;
        // Fill comes from TextCipher and the stroke below from StringDecoder, the reverse of
        // createDefaultStrokeDrawable.
        int fillColor = Color.parseColor(TextCipher.decode(""));
        int roundRadius = ScreenUtils.dpToPx(context, 5); // 图片圆角度数
        int strokeColor = Color.parseColor(StringDecoder.decode(""));//边框颜色
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
    
    /**
     * 创建小圆角填充Drawable
     * @return GradientDrawable
     */
    public static GradientDrawable createSmallRadiusFillDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // Uses the Context-free DensityUtil conversion like createDefaultDrawable, here for 3 dp.
        int roundRadius = DensityUtil.dpToPx(3);  //图片圆角度数
        int fillColor = Color.parseColor(StringDecoder.decode(""));
        fillColor = Color.parseColor(TextCipher.decode(""));
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        return drawable;
    }
    
    /**
     * 创建大圆角填充Drawable
     * @param context Android上下文
     * @return GradientDrawable
     */
    public static GradientDrawable createLargeRadiusFillDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        int fillColor = Color.parseColor(StringDecoder.decode(""));
        // 10 dp converted to pixels, the largest radius among the dp-based methods.
        int roundRadius = ScreenUtils.dpToPx(context, 10);  //图片圆角度数
        drawable.setCornerRadius(roundRadius);
        drawable.setColor(fillColor);
        return drawable;
    }
}
