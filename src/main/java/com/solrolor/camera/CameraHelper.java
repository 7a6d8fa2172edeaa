/*
 * Picks camera preview and picture sizes from the sizes a camera reports, and computes the
 * rotation to apply to a camera's preview. Preview and picture selection first sort the caller's
 * list in place by width using the inner comparator. They then take the first size wider than the
 * requested width whose aspect is within 0.2, and fall back to the size with the nearest aspect.
 * getOptimalSize instead matches height within a 0.1 aspect tolerance. One shared instance is
 * reached through getInstance, and the class keeps no state besides the comparator.
 */
package com.solrolor.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.TextCodec3;

public class CameraHelper
{
  private SizeComparator sizeComparator = new SizeComparator();
  private static CameraHelper instance;
  private static final String TAG = "JCameraView";

  private CameraHelper() {}

  /**
   * Scans for the smallest absolute gap between width/height and aspect. The strict less-than
   * keeps the earliest of tied sizes, which after sorting is the narrowest. Any real ratio beats
   * the starting value of 100. An empty list makes get(0) throw IndexOutOfBoundsException.
   */
  private Camera.Size findClosestAspectSize(List<Camera.Size> sizes, float aspect)
  {
    float min = 100.0F;
    int index = 0;
    for (int i = 0; i < sizes.size(); i++) {
      Camera.Size s = sizes.get(i);
      float ratio = (float) s.width / s.height;
      if (Math.abs(aspect - ratio) < min) {
        min = Math.abs(aspect - ratio);
        index = i;
      }
    }
    return sizes.get(index);
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static CameraHelper getInstance() {
    if (instance == null) {
      instance = new CameraHelper();
    }
    return instance;
  }

  /**
   * Accepts sizes whose width/height ratio is within 0.2 of aspect in either direction; for aspect
   * 1.78, 1280x720 (1.78) passes and 640x480 (1.33) does not.
   */
  private boolean isAspectMatch(Camera.Size s, float aspect) {
    if (Math.abs((float) s.width / s.height - aspect) <= 0.2D) {
      return true;
    }
    return false;
  }

  /**
   * Combines the sensor mounting angle from CameraInfo with the current display rotation to give
   * the degrees for preview rotation.
   */
  public int getDisplayOrientation(Context context, int cameraId)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    // The returned system service is cast to WindowManager so the default display's rotation can
    // be read.
    WindowManager windowManager = (WindowManager)context.getSystemService(TextCodec3.decode(""));
    Display display = windowManager.getDefaultDisplay();
    int rotation = display.getRotation();
    int degrees = 0;
    // Maps the Surface rotation constant to degrees; any other value leaves degrees at 0.
    switch (rotation) {
    case Surface.ROTATION_0:
      degrees = 0;
      break;
    case Surface.ROTATION_90:
      degrees = 90;
      break;
    case Surface.ROTATION_180:
      degrees = 180;
      break;
    case Surface.ROTATION_270:
      degrees = 270;
    }

    // Front-facing cameras are mirrored, so the rotation is compensated the other way
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Front camera example: orientation 270 at rotation 0 gives 270, then 360 - 270 = 90.
      degrees = (info.orientation + degrees) % 360;
      degrees = 360 - degrees;
    } else {
      // Back camera: the sensor angle minus the display rotation, plus 360 so the value stays
      // non-negative before the modulo; orientation 90 at rotation 90 gives 360, which becomes 0.
      degrees = info.orientation - degrees + 360;
    }

    // The modulo also folds the front-camera case that comes out as 360: orientation 270 at
    // rotation 90 gives 360 % 360 = 0, then 360 - 0 = 360, which returns 0.
    return degrees % 360;
  }

  /**
   * Reorders the caller's list. Stops at the first size strictly wider than width with a matching
   * aspect; widths 640x480, 1280x720 and 1920x1080 with width 1000 and aspect 1.78 yield 1280x720.
   * If the loop finishes without a match, i equals the size count and the nearest-aspect size is
   * returned instead.
   */
  public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, float aspect)
  {
    Collections.sort(sizes, this.sizeComparator);
    int i = 0;
    for (Camera.Size s : sizes) {
      if ((s.width > width) && (isAspectMatch(s, aspect))) {
        break;
      }
      i++;
    }
    if (i == sizes.size()) {
      return findClosestAspectSize(sizes, aspect);
    }
    return sizes.get(i);
  }

  /**
   * Prefers sizes within 0.1 of the w/h aspect and, among those, the height nearest h; a 1920x1080
   * target with sizes 1280x720 and 1920x1080 picks 1920x1080, with a difference of 0. A null list
   * returns null, and an empty list leaves optimalSize null through both loops.
   */
  public Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h)
  {
    double targetRatio = (double) w / h;
    if (sizes == null) return null;

    Camera.Size optimalSize = null;
    double minDiff = Double.MAX_VALUE;

    for (Camera.Size size : sizes) {
      double ratio = (double) size.width / size.height;
      if ((Math.abs(ratio - targetRatio) <= 0.1D) && (Math.abs(size.height - h) < minDiff)) {
        optimalSize = size;
        minDiff = Math.abs(size.height - h);
      }
    }

    // When no size matched the aspect, this pass ignores aspect and takes the height nearest h;
    // because of the strict less-than, the first of equal distances wins.
    if (optimalSize == null)
    {
      minDiff = Double.MAX_VALUE;

      for (Camera.Size size : sizes) {
        if (Math.abs(size.height - h) < minDiff) {
          optimalSize = size;
          minDiff = Math.abs(size.height - h);
        }
      }
    }
    return optimalSize;
  }

  /**
   * Compares unboxed values, so an Integer holding the same number matches even when it is a
   * different object.
   */
  public boolean containsInt(List<Integer> list, int value) {
    for (int i = 0; i < list.size(); i++) {
      if (value == list.get(i).intValue()) return true;
    }
    return false;
  }

  /**
   * Calls equals on value, so value must not be null; null elements in the list never match.
   */
  public boolean containsString(List<String> list, String value) {
    for (int i = 0; i < list.size(); i++) {
      if (value.equals(list.get(i))) return true;
    }
    return false;
  }

  /**
   * Uses the same selection as getOptimalPreviewSize on picture sizes, and it also reorders the
   * caller's list.
   */
  public Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, int width, float aspect)
  {
    Collections.sort(sizes, this.sizeComparator);
    int i = 0;
    for (Camera.Size s : sizes) {
      if ((s.width > width) && (isAspectMatch(s, aspect))) {
        break;
      }
      i++;
    }
    if (i == sizes.size()) {
      return findClosestAspectSize(sizes, aspect);
    }
    return sizes.get(i);
  }

  /**
   * Orders sizes by width alone; Collections.sort is stable, so sizes of equal width keep the
   * order the camera reported.
   */
  private class SizeComparator
    implements Comparator<Camera.Size>
  {
    @Override
    public int compare(Camera.Size size1, Camera.Size size2)
    {
      if (size1.width == size2.width) {
        return 0;
      }
      if (size1.width > size2.width) {
        return 1;
      }
      return -1;
    }
  }
}
