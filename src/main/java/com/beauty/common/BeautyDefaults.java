package com.beauty.common;

/**
 * 美颜各项的默认值. 面板的滑杆 (0..100) 和渲染器读同一份默认值, 同一项的不同名字取同一个值.
 */
public class BeautyDefaults {
    // 美白, 红润, 磨皮 (磨皮不缩放, 直接交给 SDK), 滤镜强度
    public static final int colorLevel = 30;
    public static final int redLevel = 30;
    public static final int blurLevel = 6;
    public static final int filterLevel = 70;
    public static final int BEAUTY1 = colorLevel;
    public static final int BEAUTY2 = redLevel;
    public static final int BEAUTY3 = blurLevel;
    public static final int BEAUTY4 = 0;
    public static final int LVJING = filterLevel;

    // 大眼, 瘦脸
    public static final int eyeEnlarge = 40;
    public static final int cheekThinning = 40;
    public static final int bigEye1 = eyeEnlarge;
    public static final int bigEye2 = cheekThinning;
    public static final int BIGEYE1 = eyeEnlarge;
    public static final int BIGEYE2 = cheekThinning;
    public static final int BIGEYE3 = 0;
    public static final int BIGEYE4 = 0;
    public static final float eyeFactor = 1.0F;
    public static final float cheekFactor = 1.0F;
    public static final float eyeScale = eyeFactor;
    public static final float cheekScale = cheekFactor;

    // 高级美颜: 开关, 大眼, 瘦脸, 额头, 下巴, 鼻子, 嘴巴
    public static final int superBeauty = 0;
    public static final int superEyeEnlarge = 40;
    public static final int superCheekThinning = 40;
    public static final int superCheekV = 0;
    public static final int superCheekNarrow = 0;
    public static final int superNoseIntensity = 0;
    public static final int superCheekSmall = 0;
    public static final int PAY_STATE = superBeauty;
    public static final int NEW_BIGEYE = superEyeEnlarge;
    public static final int NEW_THINFACE = superCheekThinning;
    public static final int NEW_ETOU = superCheekV;
    public static final int NEW_XIABA = superCheekNarrow;
    public static final int NEW_BIZI = superNoseIntensity;
    public static final int NEW_ZUIBA = superCheekSmall;
    public static final int superBigEye1 = superEyeEnlarge;
    public static final int superBigEye2 = superCheekThinning;
    public static final int superBigEye3 = superCheekV;
    public static final int superBigEye4 = superCheekNarrow;
    public static final int superBigEye5 = superNoseIntensity;
    public static final int superBigEye6 = superCheekSmall;

    // 默认滤镜的序号 (0 为原图)
    public static final int filterType = 0;
    public static final int DEFAULT_INDEX = filterType;
    public static final int VOICE_INDEX = filterType;

    // 脸型
    public static final double faceShape = 3.0D;
    public static final double faceShapeLevel = 100.0D;
    public static final double useOldBlur = 0.0D;
}
