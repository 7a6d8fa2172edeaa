/*
 * Applies face beautification to camera frames through the FaceUnity native wrapper, keeping all
 * state in static fields. initBeauty must run first: it releases any earlier session, loads the AI
 * model and the beautification item, and fills the two-slot handle array. Each renderTexture call
 * then re-reads the settings through updateBeautyParams, which swaps an optional face-type item
 * into slot 1 and pushes only changed values through setParam's caches. It then renders into the
 * given texture, fills a YUV 4:2:0 sized buffer at 16-aligned dimensions, and hands it to
 * VoiceManager.ChangeTexture. The frame counter passed to every render call advances once per
 * frame and is reset by release.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.beauty.common.BeautyDefaults;
import com.faceunity.wrapper.faceunity;
import com.testtest.voice.VoiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BeautyRenderer {
    private static int itemHandle = 0;
    private static int typeItemHandle = 0;
    /**
     * Built from the zero values at class load; ints are copied into the array, so initBeauty and
     * updateBeautyParams must rewrite each slot whenever a handle changes.
     */
    private static int[] itemHandles = {itemHandle, typeItemHandle};
    public static Camera camera;
    public static SurfaceTexture surfaceTexture;
    private static int frameCounter = 0;
    private static int frameWidth = 0;
    private static int frameHeight = 0;
    public static int renderMode = 0;
    public static boolean initialized = false;
    public static byte[] inputBytes;
    /**
     * Associates a SurfaceTexture with its GL texture id; filled by putTextureId and read by
     * getTextureId.
     */
    private static HashMap<SurfaceTexture, Integer> textureIdMap = new HashMap();
    private static final String LOG_TAG = "mydoubleopen";
    public static final String[] FILTER_NAMES = new String[]{"origin", "ziran", "qingxin", "fennen", "hongrun", "delta", "electric", "slowlived", "tokyo", "warm", "", "concrete", "kodak", "rollei", "abao", "", "girly", "pink", "blackwhite", "refreshing", "silver", "boardwalk", "sakura", "hongkong"};
    private static long lastParamTime = 0L;
    private static String lastFaceTypeKey = "";
    /**
     * A single cached value shared by every String parameter; filter_name is the only one sent
     * here, so the cache effectively tracks the last filter.
     */
    private static String lastStringValue;
    /**
     * Last float sent per parameter name; initBeauty clears it so a new session resends every
     * value at least once.
     */
    private static Map<String, Float> floatParamCache = new HashMap();

    public BeautyRenderer() {
    }

    /**
     * Rounds up to the next multiple of 16: 1080 has remainder 8 and becomes 1088, while 720 stays
     * 720. A negative value has a non-positive remainder and is returned unchanged.
     */
    private static int alignTo16(int value) {
        int remainder = value % 16;
        return remainder > 0 ? value + 16 - remainder : value;
    }

    public static int getTextureId(SurfaceTexture texture) {
        // Returns -1 for a texture that putTextureId never registered.
        return textureIdMap.containsKey(texture) ? (Integer) textureIdMap.get(texture) : -1;
    }

    public static void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public static void initBeauty(Context context) {
        try {
            // A repeated init tears down the previous native session before building a new one.
            if (initialized) {
                release();
                initialized = false;
            }

            floatParamCache.clear();
            if (FaceUnityState.deviceReady) {
                faceunity.fuOnDeviceLost();
            }

            FaceUnityLoader.loadAiModel(context, "ai_face_processor.bundle", loadDefaultAiBundle());
            faceunity.fuSetMaxFaces(5);
            // release resets the handle to 0, so the item is loaded again after a teardown;
            // otherwise the existing handle is reused.
            if (itemHandle <= 0) {
                itemHandle = FaceUnityLoader.loadItem(context, "face_beautification.bundle");
            }

            itemHandles[0] = itemHandle;
            itemHandles[1] = typeItemHandle;
            faceunity.fuItemSetParam(itemHandle, "face_shape_level", BeautyDefaults.faceShapeLevel / 100);
            faceunity.fuItemSetParam(itemHandle, "use_old_blur", BeautyDefaults.useOldBlur);
            faceunity.fuItemSetParam(itemHandle, "skin_detect", 1.0D);
            faceunity.fuItemSetParam(itemHandle, "eye_bright", 0.0D);
            faceunity.fuItemSetParam(itemHandle, "tooth_whiten", 0.0D);
            faceunity.fuItemSetParam(itemHandle, "change_frames", 10.0D);
            // Forces the next filter_name call in setParam to reach the native side, because the
            // cached string no longer matches.
            lastStringValue = "";
            initialized = true;
            FaceUnityState.deviceReady = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VA-Native", "surfaceTexture InitBeauty fail " + e.toString());
        }

    }



    /**
     * Expects initBeauty and setFrameSize to have run; with a zero frame size the aligned size and
     * the output buffer are both zero.
     */
    public static void renderTexture(Context context, int textureId) {
        updateBeautyParams(context);
        int alignedWidth = alignTo16(frameWidth);
        int alignedHeight = alignTo16(frameHeight);
        byte[] output;
        // When raw frame bytes have been supplied, the dual-input call uses both the bytes and the
        // texture; otherwise only the texture is rendered. Flag 32 is added to 1 unless renderMode
        // is 1.
        if (inputBytes != null) {
            // Room for a 4:2:0 frame at the aligned size, e.g. 720 x 1280 gives 720 * 1280 * 3 / 2
            // = 1,382,400 bytes.
            output = new byte[alignedWidth * alignedHeight * 3 / 2];
            faceunity.fuDualInputToTexture(inputBytes, textureId, 1 | (renderMode == 1 ? 0 : 32), frameWidth, frameHeight, frameCounter, itemHandles, alignedWidth, alignedHeight, output);
        } else {
            output = new byte[alignedWidth * alignedHeight * 3 / 2];
            faceunity.fuRenderToTexture(textureId, frameWidth, frameHeight, frameCounter, itemHandles, 1 | (renderMode == 1 ? 0 : 32), output, alignedWidth, alignedHeight);
        }

        VoiceManager.ChangeTexture(textureId, alignedWidth, alignedHeight, output, 0);
        // Runs after both render paths, so every rendered frame gets a distinct counter value.
        ++frameCounter;
    }

    public static void putTextureId(SurfaceTexture texture, int textureId) {
        // put alone would replace the mapping; the result is that each texture keeps only its
        // newest id.
        if (textureIdMap.containsKey(texture)) {
            textureIdMap.remove(texture);
        }

        textureIdMap.put(texture, textureId);
    }

    /**
     * Sends a parameter to the beautification item only when its value differs from the cached
     * one, so calling this every frame costs only a lookup when nothing changed. Types other than
     * String and Float are ignored.
     */
    private static void setParam(String name, Object value) {
        boolean alreadySet;
        if (value instanceof String) {
            String text = value.toString();
            if (!text.equals(lastStringValue)) {
                Log.e(LOG_TAG, "run " + name + "=" + text);
                faceunity.fuItemSetParam(itemHandle, name, text);
            }

            // Updated even when unchanged, so the cache always holds the last string requested.
            lastStringValue = text;
        } else if (value instanceof Float) {
            float number = (Float) value;
            alreadySet = false;
            // The cached Float is unboxed, so values are compared by number rather than by object.
            if (floatParamCache.containsKey(name) && floatParamCache.get(name) == number) {
                alreadySet = true;
            } else {
                floatParamCache.put(name, number);
            }

            if (!alreadySet) {
                Log.e(LOG_TAG, "run " + name + "=" + number);
                faceunity.fuItemSetParam(itemHandle, name, number);
            }
        }

    }

    /**
     * Decodes the hex constant into the bytes passed to loadAiModel.
     */
    public static byte[] loadDefaultAiBundle() {
        return hexToBytes(BundleStore.DEFAULT_AI_BUNDLE_HEX);
    }

    /**
     * The key must parse as an int: 0 or 1 (or a negative number) opens an asset whose name is the
     * key text itself, while larger numbers read the file at the plugin path for that index. A
     * non-numeric key, a missing file or any read error returns null.
     */
    private static byte[] loadBundleBytes(Context context, String key) {
        try {
            int index = Integer.parseInt(key);
            byte[] bytes;
            InputStream stream;
            if (index <= 1) {
                stream = context.getAssets().open(key);
                bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                return bytes;
            } else {
                String path = com.com.wechat.special.lib.PluginDownloader.getPluginPath(context, index);
                File file = new File(path);
                if (file.exists()) {
                    stream = new FileInputStream(file);
                    bytes = new byte[stream.available()];
                    stream.read(bytes);
                    stream.close();
                    return bytes;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns each pair of hex digits into one byte, e.g. "0aff" gives {0x0a, (byte) 0xff}. An odd
     * length throws IllegalArgumentException; a non-hex digit throws NumberFormatException from
     * parseInt.
     */
    public static final byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        } else {
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[hex.length() / 2];
            int index = 0;
            int outIndex = 0;

            for (int length = hex.length(); index < length; ++outIndex) {
                int next = index + 1;
                String pair = "" + chars[index] + chars[next];
                index = next + 1;
                int value = Integer.parseInt(pair, 16) & 255;
                bytes[outIndex] = (byte) value;
            }

            return bytes;
        }
    }

    /**
     * Destroys all items before signalling device loss and shutting down, then resets the handles,
     * frame counter and face-type key so the next initBeauty and updateBeautyParams start from
     * scratch.
     */
    private static void release() {
        faceunity.fuDestroyAllItems();
        faceunity.fuOnDeviceLost();
        faceunity.fuDone();
        itemHandle = 0;
        typeItemHandle = 0;
        frameCounter = 0;
        lastFaceTypeKey = "";
    }

    /**
     * Runs once per frame from renderTexture, reading each setting with a default from
     * BeautyDefaults and converting percentages to ratios before handing them to setParam.
     */
    private static void updateBeautyParams(Context context) {
        try {
            lastParamTime = System.currentTimeMillis();
            String faceTypeKey = (String) com.beauty.common.NotifySettings.get(context, "newfacetypeex", "0");
            // A new non-zero face type is created first, and the old item is destroyed only after
            // that succeeds, so a bundle that fails to load keeps the previous one active and is
            // retried next frame.
            if (!faceTypeKey.equals("0") && !lastFaceTypeKey.equals(faceTypeKey)) {
                try {
                    int oldHandle = typeItemHandle;
                    byte[] bundle = loadBundleBytes(context, faceTypeKey);
                    if (bundle != null) {
                        typeItemHandle = faceunity.fuCreateItemFromPackage(bundle);
                        itemHandles[1] = typeItemHandle;
                        lastFaceTypeKey = faceTypeKey;
                        if (oldHandle > 0) {
                            faceunity.fuDestroyItem(oldHandle);
                        }
                    }
                } catch (Exception e) {
                    // a face type bundle that fails to load leaves the current one in place
                }
            }

            // Switching back to "0" empties slot 1 and destroys the loaded face-type item.
            if (faceTypeKey.equals("0") && !lastFaceTypeKey.equals(faceTypeKey)) {
                itemHandles[1] = 0;
                lastFaceTypeKey = faceTypeKey;
                if (typeItemHandle > 0) {
                    faceunity.fuDestroyItem(typeItemHandle);
                }

                typeItemHandle = 0;
            }

            String filterKey = (String) com.beauty.common.NotifySettings.get(context, "newflitertype", BeautyDefaults.filterType + "");
            int colorLevel = (Integer) com.beauty.common.NotifySettings.get(context, "newbeautydata1", BeautyDefaults.colorLevel);
            int redLevel = (Integer) com.beauty.common.NotifySettings.get(context, "newbeautydata2", BeautyDefaults.redLevel);
            int blurLevel = (Integer) com.beauty.common.NotifySettings.get(context, "newbeautydata3", BeautyDefaults.blurLevel);
            int filterLevel = (Integer) com.beauty.common.NotifySettings.get(context, "newbeautydata5", BeautyDefaults.filterLevel);
            int eyeEnlarge = (Integer) com.beauty.common.NotifySettings.get(context, "newbigeye1", BeautyDefaults.eyeEnlarge);
            int cheekThinning = (Integer) com.beauty.common.NotifySettings.get(context, "newbigeye2", BeautyDefaults.cheekThinning);
            // Settings are percentages: a stored 70 becomes 0.7.
            float filterRatio = (float) filterLevel / 100.0F;
            float eyeRatio = (float) eyeEnlarge / 100.0F;
            float cheekRatio = (float) cheekThinning / 100.0F;
            setParam("color_level", (float) colorLevel / 100.0F);
            setParam("red_level", (float) redLevel / 100.0F);
            // Unlike the other levels, blur is passed as the raw setting without dividing by 100.
            setParam("blur_level", (float) blurLevel);
            int superBeauty = (Integer) com.beauty.common.NotifySettings.get(context, "superbeauty", BeautyDefaults.superBeauty);
            if (superBeauty > 0) {
                int superEyeEnlarge = (Integer) com.beauty.common.NotifySettings.get(context, "superbigeye1", BeautyDefaults.superEyeEnlarge);
                int superCheekThinning = (Integer) com.beauty.common.NotifySettings.get(context, "superbigeye2", BeautyDefaults.superCheekThinning);
                int cheekV = (Integer) com.beauty.common.NotifySettings.get(context, "", BeautyDefaults.superCheekV);
                int cheekNarrow = (Integer) com.beauty.common.NotifySettings.get(context, "", BeautyDefaults.superCheekNarrow);
                int noseIntensity = (Integer) com.beauty.common.NotifySettings.get(context, "superbigeye5", BeautyDefaults.superNoseIntensity);
                int cheekSmall = (Integer) com.beauty.common.NotifySettings.get(context, "", BeautyDefaults.superCheekSmall);
                float superEyeRatio = (float) superEyeEnlarge / 100.0F;
                float superCheekRatio = (float) superCheekThinning / 100.0F;
                float cheekVRatio = (float) cheekV / 100.0F;
                float cheekNarrowRatio = (float) cheekNarrow / 100.0F;
                float noseRatio = (float) noseIntensity / 100.0F;
                float cheekSmallRatio = (float) cheekSmall / 100.0F;
                // Sent directly rather than through setParam, so it reaches the native side on
                // every frame.
                faceunity.fuItemSetParam(itemHandle, "face_shape", 4.0D);
                // Values above 50 are boosted by 1.2: 60 becomes 0.6 * 1.2 = 0.72, while 50 stays
                // 0.5.
                setParam("eye_enlarging", superEyeEnlarge > 50 ? superEyeRatio * 1.2F : superEyeRatio);
                setParam("cheek_thinning", superCheekThinning > 50 ? superCheekRatio * 1.2F : superCheekRatio);
                setParam("cheek_v", cheekVRatio);
                setParam("cheek_narrow", cheekNarrowRatio);
                setParam("intensity_nose", noseRatio);
                setParam("cheek_small", cheekSmallRatio);
            } else {
                faceunity.fuItemSetParam(itemHandle, "face_shape", BeautyDefaults.faceShape);
                setParam("eye_enlarging", eyeEnlarge > 50 ? eyeRatio * BeautyDefaults.eyeFactor * 1.2F : eyeRatio * BeautyDefaults.eyeFactor);
                setParam("cheek_thinning", cheekThinning > 50 ? cheekRatio * BeautyDefaults.cheekFactor * 1.2F : cheekRatio * BeautyDefaults.cheekFactor);
            }

            // Starts from the default filter; a key that fails to parse or is out of range leaves
            // this name and marks the filter as not origin.
            String filterName = FILTER_NAMES[BeautyDefaults.filterType];
            boolean isOrigin;

            try {
                int filterIndex = Integer.parseInt(filterKey);
                filterName = FILTER_NAMES[filterIndex];
                isOrigin = filterIndex == 0;
            } catch (Exception e) {
                e.printStackTrace();
                isOrigin = false;
            }

            setParam("filter_name", filterName);
            // The origin filter (index 0) always gets level 0, whatever the stored level.
            setParam("filter_level", isOrigin ? 0.0F : filterRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
