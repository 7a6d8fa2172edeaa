package com.beauty.common;

/**
 * Default values of the beauty settings. The panel sliders (0..100) and the renderers read the same defaults; different names for one setting share one value.
 */
public class BeautyDefaults {
    // Whitening, rosiness, skin smoothing (not scaled, passed straight to the SDK), filter strength
    public static final int colorLevel = 30;
    public static final int redLevel = 30;
    public static final int blurLevel = 6;
    public static final int filterLevel = 70;
    /**
     * Each alias must equal its named setting, so change the named constant. Static final ints are
     * inlined into callers, so callers need recompiling after a change.
     */
    public static final int BEAUTY1 = colorLevel;
    public static final int BEAUTY2 = redLevel;
    public static final int BEAUTY3 = blurLevel;
    /**
     * BEAUTY4 has no named setting and starts at 0.
     */
    public static final int BEAUTY4 = 0;
    public static final int LVJING = filterLevel;

    // Big eyes, thin face
    public static final int eyeEnlarge = 40;
    public static final int cheekThinning = 40;
    public static final int BIGEYE1 = eyeEnlarge;
    public static final int BIGEYE2 = cheekThinning;
    /**
     * BIGEYE3 and BIGEYE4 have no named setting and start at 0.
     */
    public static final int BIGEYE3 = 0;
    public static final int BIGEYE4 = 0;
    public static final float eyeFactor = 1.0F;
    public static final float cheekFactor = 1.0F;

    // Advanced beauty: switch, big eyes, thin face, forehead, chin, nose, mouth
    public static final int superBeauty = 0;
    public static final int superEyeEnlarge = 40;
    public static final int superCheekThinning = 40;
    public static final int superCheekV = 0;
    public static final int superCheekNarrow = 0;
    public static final int superNoseIntensity = 0;
    public static final int superCheekSmall = 0;
    /**
     * Each NEW_ alias takes the super field in the same position in the list above, and PAY_STATE
     * takes the switch.
     */
    public static final int PAY_STATE = superBeauty;
    public static final int NEW_BIGEYE = superEyeEnlarge;
    public static final int NEW_THINFACE = superCheekThinning;
    public static final int NEW_ETOU = superCheekV;
    public static final int NEW_XIABA = superCheekNarrow;
    public static final int NEW_BIZI = superNoseIntensity;
    public static final int NEW_ZUIBA = superCheekSmall;

    // Index of the default filter (0 is the original image)
    public static final int filterType = 0;
    /**
     * The filter list and the voice list both start at index 0.
     */
    public static final int DEFAULT_INDEX = filterType;
    public static final int VOICE_INDEX = filterType;

    // Face shape
    public static final double faceShape = 3.0D;
    public static final double faceShapeLevel = 100.0D;
    public static final double useOldBlur = 0.0D;
}
