/*
 * Scales sizes from a fixed design resolution and density to the real screen. init reads the
 * display, orders its sides as long and short, and stores them with the screen density and the
 * design values. Every helper reads those static fields, so results before init use the 800x480 at
 * 240 defaults, where every ratio is 1. The long side pairs with designWidth and the short side
 * with designHeight throughout.
 */
package com.solrolor.camera;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils
{
  public static int screenLongSide = 800;
  public static int screenShortSide = 480;
  public static int designWidth = 800;
  public static int designHeight = 480;
  public static int densityDpi = 240;
  public static int designDensity = 240;

  /**
   * Uses the smaller of the two ratios. 1280x720 against 800x480 gives 1.6 and 1.5, so the size is
   * returned unchanged. 960x540 gives 1.2 and 1.125, so 2 is subtracted, as it also is for any
   * ratio below 1.
   */
  public static int adjustForScale(int size)
  {
    float scaleRatio = getMaxScale() >= getScaleY() ? getScaleY() : getMaxScale();
    if ((scaleRatio == 1.0F) || (scaleRatio >= 1.5D)) {
      return size;
    }
    return size - 2;
  }

  /**
   * Ratio of the screen's long side to designWidth; 1280/800 gives 1.6.
   */
  public static float getMaxScale() {
    return (float) screenLongSide / designWidth;
  }
  /**
   * The smaller of the long-side and short-side ratios.
   */
  public static float getMinScale() {
    return getMaxScale() >= getScaleY() ? getScaleY() : getMaxScale();
  }

  public static float getScaleY() {
    return (float) screenShortSide / designHeight;
  }

  public static void init(Activity act, int designWidth, int designHeight, int designDensity)
  {
    WindowManager wm = act.getWindowManager();
    Display display = wm.getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    // Swaps the sides so width is always the long side, whichever way the device is held.
    if (width < height)
    {
      int tmp = width;
      width = height;
      height = tmp;
    }
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    setScreenValues(width, height, dm.densityDpi, designWidth, designHeight, designDensity);
  }
  private static void setScreenValues(int width, int height, int densityDpi, int designWidth, int designHeight, int designDensity) {
    screenLongSide = width;
    screenShortSide = height;
    ScreenUtils.densityDpi = densityDpi;
    ScreenUtils.designWidth = designWidth;
    ScreenUtils.designHeight = designHeight;
    ScreenUtils.designDensity = designDensity;
  }

  /**
   * Compares long/designWidth with short/designHeight by cross-multiplying, which avoids division,
   * and scales by whichever ratio is smaller. 1280x800 against 800x480 compares 614400 < 640000
   * and scales by 1.6 rather than 1.67.
   */
  public static int scaleFit(int num) {
    if (screenLongSide * designHeight < screenShortSide * designWidth) {
      return scaleHeight(num);
    }
    return scaleWidth(num);
  }
  /**
   * Multiplies before dividing so the integer result loses only the final fraction; 100 on a 1280
   * long side with design 800 gives 160. Very large inputs can overflow int.
   */
  public static int scaleHeight(int height) {
    return height * screenLongSide / designWidth;
  }
  public static int scaleWidth(int width) {
    return width * screenShortSide / designHeight;
  }

  public static int toDesignHeight(int height) {
    // Multiplies by the long-side ratio and by designDensity over the screen density. 100 with
    // long side 1280, design 800 at 240, and a 320 dpi screen gives 100*1280*240/800/320 = 120.
    return height * screenLongSide * designDensity / designWidth / densityDpi;
  }
  public static int toDesignWidth(int width) {
    return width * screenShortSide * designDensity / designHeight / densityDpi;
  }
}
