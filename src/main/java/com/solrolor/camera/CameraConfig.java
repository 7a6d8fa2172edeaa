/*
 * Camera settings kept as public static fields with their starting values, so one copy is shared
 * across the process and any class can read or change it directly.
 */
package com.solrolor.camera;

public class CameraConfig
{
  public static boolean autoFocus = false;
  public static boolean enabled = true;
  public static int jpegQuality = 50;
  public static int frameRate = 30;
  public static int previewWidth = 0;
  public static int previewHeight = 0;
  public static String savePath = "";
  public static String fileName = "";
  public static int orientation = 0;
  public static float scale = 0.0F;
  public static int mode = 0;
}
