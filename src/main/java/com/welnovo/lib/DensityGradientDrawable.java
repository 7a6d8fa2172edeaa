package com.welnovo.lib;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

public class DensityGradientDrawable extends GradientDrawable {
    private float density;
    private DisplayMetrics metrics = new DisplayMetrics();

    public DensityGradientDrawable(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.density = this.metrics.density;
        setShape(GradientDrawable.RECTANGLE);
    }

    // takes one radius per corner in dp and expands it to the x/y pairs in pixels
    @Override
    public void setCornerRadii(float[] radii) {
        if (radii.length >= 4) {
            float[] tmp = new float[8];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = radii[i >> 1] * this.density;
            }
            super.setCornerRadii(tmp);
        }
    }

    @Override
    public void setCornerRadius(float radius) {
        super.setCornerRadius(this.density * radius);
    }

    @Override
    public void setStroke(int width, int color) {
        super.setStroke((int) (width * this.density), color);
    }
}
