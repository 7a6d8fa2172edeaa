package com.com.wechat.special.lib;

public class DialogConstants {
    public static final int ANIM_NONE = -11;
    public static final int ANIM_FADE = -12;
    public static final int ANIM_SLIDE = -13;
    public static final int ANIM_SCALE = -14;
    public static final int ANIM_BOUNCE = -15;
    public static final int ANIM_ZOOM = -16;
    public static final int ANIM_FLIP = -17;
    public static final int ANIM_ROTATE = -18;

    public static final int REASON_CLOSE_CLICK = 2;
    public static final int DEFAULT_TYPE = 1;

    public static final double DEFAULT_RADIUS = 8.0;
    public static final double DEFAULT_ELEVATION = 2.0;

    public static boolean isValidAngle(int angle) {
        return angle >= 0 && angle <= 360;
    }

    public static boolean isAnimCode(int code) {
        return code == ANIM_NONE ||
                code == ANIM_FADE ||
                code == ANIM_SLIDE ||
                code == ANIM_SCALE ||
                code == ANIM_BOUNCE ||
                code == ANIM_ZOOM ||
                code == ANIM_FLIP ||
                code == ANIM_ROTATE;
    }
}
