/*
 * Holds one preset: an integer level plus a horizontal and vertical offset.
 */
package com.welnovo.lib;

public class Adjustment {
  public int level;
  public float offsetX;
  public float offsetY;

  public Adjustment(int level, float offsetX, float offsetY) {
    this.level = level;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
}
