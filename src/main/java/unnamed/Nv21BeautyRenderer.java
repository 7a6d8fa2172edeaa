package unnamed;

import android.content.Context;
import android.util.Log;

import com.beauty.common.BeautyDefaults;
import com.beauty.common.NotifySettings;
import com.com.wechat.special.lib.PluginDownloader;
import com.faceunity.wrapper.faceunity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a single shared renderer around the faceunity SDK. It owns the beauty item and one
 * optional sticker item, whose handles are passed to every render call.
 */
public class Nv21BeautyRenderer {

    private static Nv21BeautyRenderer instance = null;

    private static int beautyItem = 0;
    private static int stickerItem = 0;
    private static int spareItem = 0;

    /**
     * The array is filled when the class loads, while both handles are still 0. The slots are set
     * explicitly in init and when stickers change.
     */
    private static int[] itemHandles = {
            beautyItem,
            stickerItem
    };

    public static final String[] filterNames = {
            "origin", "bailiang7", "fennen7", "fennen6", "fennen8", "bailiang3", "gexing1", "xiaoqingxin4", "gexing2",
            "gexing3", "bailiang4", "gexing5", "lengsediao6", "lengsediao7", "lengsediao4", "gexing4", "lengsediao5",
            "xiaoqingxin5", "heibai4", "bailiang5", "heibai2", "heibai3", "lengsediao10", "lengsediao11"
    };

    private Context context;
    private boolean needRecreate = false;
    private boolean initialized = false;
    private Map<String, Float> floatParams = new HashMap<>();
    private String lastStringValue;
    private String lastStickerType = "";
    private long lastParamTime = 0;
    private int frameIndex = 0;
    private long lastInitTime = 0;
    private byte[] frameData;
    private static String logTag = "FaceunitySdk";

    /**
     * The instance is created lazily without synchronization, so the first call is expected to
     * happen on a single thread.
     */
    public static Nv21BeautyRenderer getInstance() {
        if (instance == null) {
            instance = new Nv21BeautyRenderer();
        }
        return instance;
    }

    /**
     * Values are sent to the SDK only when they change, which keeps per-frame calls to a minimum.
     * Floats are cached per key. Strings share one last value across all keys, so this holds only
     * while filter_name is the only string parameter. Values that are neither String nor Float are
     * dropped.
     */
    private void setParam(int handle, String key, Object value) {
        if (!(value instanceof String)) {
            if (value instanceof Float) {
                float floatVal = (Float) value;
                boolean skip = false;

                if (floatParams.containsKey(key) && floatParams.get(key) == floatVal) {
                    skip = true;
                } else {
                    floatParams.put(key, floatVal);
                }

                if (!skip) {
                    Log.e(logTag, "run " + key + "=" + floatVal);
                    faceunity.fuItemSetParam(handle, key, floatVal);
                    return;
                }
                return;
            }
            return;
        }

        String strVal = value.toString();
        if (!strVal.equals(lastStringValue)) {
            Log.e(logTag, "run " + key + "=" + strVal);
            faceunity.fuItemSetParam(handle, key, strVal);
        }
        lastStringValue = strVal;
    }

    private void setParam(String key, Object value) {
        setParam(beautyItem, key, value);
    }

    /**
     * A key of 0 or 1 is read as an asset whose file name is the key itself. A larger key is
     * resolved to a file path by item id. A non-numeric key, a missing file or a read error
     * returns null.
     */
    private byte[] loadItemBytes(Context ctx, String key) {
        try {
            int itemId = Integer.parseInt(key);

            if (itemId <= 1) {
                InputStream is = ctx.getAssets().open(key);
                // available() is used as the full length. This assumes the stream reports the
                // whole size at once and that a single read() fills the buffer.
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                is.close();
                return bytes;
            }

            String filePath = PluginDownloader.getPluginPath(ctx, itemId);
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                byte[] bytes = new byte[fis.available()];
                fis.read(bytes);
                fis.close();
                return bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init(Context ctx) {
        context = ctx;
        frameData = null;
        frameIndex = 0;

        // A repeated init only marks a recreate for the next frame. Calls within 500 ms of the
        // previous one are ignored, so bursts of init calls do not tear down the SDK repeatedly.
        if (initialized) {
            // A repeated init after more than 500 ms schedules a full recreate on the next frame
            if (System.currentTimeMillis() - lastInitTime > 500) {
                needRecreate = true;
            }
        } else {
            faceunity.fuCreateEGLContext();
            try {
                FaceUnityLoader.loadAiModel(context, "ai_face_processor.bundle", BeautyRenderer.loadDefaultAiBundle());
                faceunity.fuSetMaxFaces(4);

                beautyItem = FaceUnityLoader.loadItem(context, "face_beautification.bundle");
                itemHandles[0] = beautyItem;
                itemHandles[1] = 0;

                faceunity.fuItemSetParam(beautyItem, "heavy_blur", 0.0);
                faceunity.fuItemSetParam(beautyItem, "skin_detect", 1.0);
                faceunity.fuItemSetParam(beautyItem, "nonskin_blur_scale", 0.5);
                faceunity.fuItemSetParam(beautyItem, "blur_type", 2.0);
                faceunity.fuItemSetParam(beautyItem, "blur_use_mask", 1.0);
                faceunity.fuItemSetParam(beautyItem, "change_frames", 10.0);
                faceunity.fuItemSetParam(beautyItem, "face_shape", 4.0);

                // These caches are reset only after a successful creation. Otherwise stale cached
                // values would stop the first parameters from reaching the new item.
                lastStringValue = "";
                lastStickerType = "";
                stickerItem = 0;
                floatParams.clear();
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        lastInitTime = System.currentTimeMillis();
    }

    /**
     * Returns null until init has succeeded or when the frame fails validation. Otherwise it
     * returns a new NV21 buffer the same size as the input.
     */
    public byte[] renderFrame(byte[] data, int width, int height, int rotation) {
        if (!initialized) {
            return null;
        }

        if (!ImageSizeUtils.isValidFrame(data, width, height)) {
            return null;
        }

        // destroy() clears initialized, so the init() that follows takes the full creation path
        // and loads the model and beauty item again instead of only rescheduling.
        if (needRecreate) {
            destroy();
            init(context);
            if (!initialized) {
                return null;
            }
            faceunity.fuCreateEGLContext();
            needRecreate = false;
        }

        // Rotation 1 selects SDK mode 1. Every other value selects mode 3 and also adds flag 32
        // below.
        if (rotation == 1) {
            faceunity.fuSetDefaultRotationMode(1);
        } else {
            faceunity.fuSetDefaultRotationMode(3);
        }

        faceunity.fuSetOutputMatrixState(1);
        faceunity.fuSetOutputMatrix(4);

        applyBeautyParams();

        // The output is NV21, which uses 1.5 bytes per pixel. For example, 1280x720 gives 1382400
        // bytes.
        int bufferSize = width * height * 3 / 2;
        byte[] result = new byte[bufferSize];

        // Render flags: 2 always, plus 32 when rotation is not 1
        int flags = 2;
        if (rotation != 1) {
            flags |= 32;
        }

        faceunity.fuRenderToNV21Image(data, width, height, frameIndex, itemHandles, flags, width, height, result);
        frameIndex++;

        return result;
    }

    /**
     * This does nothing unless initialized. Sticker and beauty handles above 0 are destroyed
     * individually before the SDK-wide teardown.
     */
    public void destroy() {
        if (initialized) {
            for (int handle : itemHandles) {
                if (handle > 0) {
                    faceunity.fuDestroyItem(handle);
                }
            }

            faceunity.fuOnCameraChange();
            faceunity.fuDestroyAllItems();
            faceunity.fuOnDeviceLost();
            faceunity.fuDone();
            faceunity.fuReleaseEGLContext();
            FaceUnityLoader.releaseAiModel(FaceUnityLoader.AI_TYPE);
            faceunity.fuDestroyLibData();

            needRecreate = false;
            initialized = false;
        }
    }

    /**
     * Reads the current settings on every call and pushes only the changed values. Any failure is
     * logged, and the previous parameters remain in effect.
     */
    public void applyBeautyParams() {
        if (!initialized) {
            return;
        }

        try {
            lastParamTime = System.currentTimeMillis();

            // "0" means no sticker. Any other value is an item key passed to loadItemBytes.
            String stickerType = (String) NotifySettings.get(context, "newfacetypeex", "0");
            if (!stickerType.equals("0") && !lastStickerType.equals(stickerType)) {
                try {
                    // The new item is created and placed in itemHandles before the old one is
                    // destroyed, so the handle array never points at a freed item. If loading
                    // fails, the old item stays active and lastStickerType is unchanged, so the
                    // load is retried on the next frame.
                    int oldStickerItem = stickerItem;
                    byte[] itemData = loadItemBytes(context, stickerType);
                    if (itemData != null) {
                        stickerItem = faceunity.fuCreateItemFromPackage(itemData);
                        itemHandles[1] = stickerItem;
                        lastStickerType = stickerType;

                        if (oldStickerItem > 0) {
                            faceunity.fuDestroyItem(oldStickerItem);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Turning the sticker off clears the array slot before destroying the handle.
            // Resetting stickerItem to 0 keeps destroy() and the next switch from freeing the same
            // item twice.
            if (stickerType.equals("0") && !lastStickerType.equals(stickerType)) {
                itemHandles[1] = 0;
                lastStickerType = stickerType;

                if (stickerItem > 0) {
                    faceunity.fuDestroyItem(stickerItem);
                }
                stickerItem = 0;
            }

            String filterType = (String) NotifySettings.get(context, "newflitertype", BeautyDefaults.filterType + "");
            int skinLevel = (Integer) NotifySettings.get(context, "newbeautydata1", BeautyDefaults.colorLevel);
            int redLevel = (Integer) NotifySettings.get(context, "newbeautydata2", BeautyDefaults.redLevel);
            int blurLevel = (Integer) NotifySettings.get(context, "newbeautydata3", BeautyDefaults.blurLevel);
            int filterLevelInt = (Integer) NotifySettings.get(context, "newbeautydata5", BeautyDefaults.filterLevel);
            int eyeLevel = (Integer) NotifySettings.get(context, "newbigeye1", BeautyDefaults.eyeEnlarge);
            int cheekLevel = (Integer) NotifySettings.get(context, "newbigeye2", BeautyDefaults.cheekThinning);

            float filterLevel = filterLevelInt / 100.0f;
            float eyeEnlargeVal = eyeLevel / 100.0f;
            float cheekThinVal = cheekLevel / 100.0f;

            setParam("color_level", Float.valueOf(skinLevel / 100.0f));
            setParam("red_level", Float.valueOf(redLevel / 100.0f));
            // Blur level is passed unscaled, unlike the other levels, which are divided by 100.
            setParam("blur_level", Float.valueOf(blurLevel));
            // This may be overridden below with 0 when the "origin" filter is chosen. The cache
            // only resends the value when it differs.
            setParam("filter_level", Float.valueOf(filterLevel));

            int superBeauty = (Integer) NotifySettings.get(context, "superbeauty", BeautyDefaults.superBeauty);
            if (superBeauty > 0) {
                int superEyeEnlarge = (Integer) NotifySettings.get(context, "superbigeye1", BeautyDefaults.superEyeEnlarge);
                int superCheekSlim = (Integer) NotifySettings.get(context, "superbigeye2", BeautyDefaults.superCheekThinning);
                int superCheekV = (Integer) NotifySettings.get(context, "superbigeye3ex", BeautyDefaults.superCheekV);
                int superCheekNarrow = (Integer) NotifySettings.get(context, "superbigeye4ex", BeautyDefaults.superCheekNarrow);
                int superNose = (Integer) NotifySettings.get(context, "superbigeye5", BeautyDefaults.superNoseIntensity);
                int superCheekSmall = (Integer) NotifySettings.get(context, "superbigeye6ex", BeautyDefaults.superCheekSmall);

                float superEyeEnlargeVal = superEyeEnlarge / 100.0f;
                float superCheekSlimVal = superCheekSlim / 100.0f;
                float superCheekVVal = superCheekV / 100.0f;
                float superCheekNarrowVal = superCheekNarrow / 100.0f;
                float superNoseVal = superNose / 100.0f;
                float superCheekSmallVal = superCheekSmall / 100.0f;

                // Super beauty always uses face shape 4. The normal mode uses the default shape
                // instead.
                faceunity.fuItemSetParam(beautyItem, "face_shape", 4.0);

                setParam("eye_enlarging", Float.valueOf(superEyeEnlargeVal));

                // Above 50 the slimming is boosted by 1.2. For example, 60 gives 0.6 * 1.2 = 0.72,
                // which is a jump from the 0.5 at exactly 50.
                if (superCheekSlim > 50) {
                    setParam("cheek_thinning", Float.valueOf(superCheekSlimVal * 1.2f));
                } else {
                    setParam("cheek_thinning", Float.valueOf(superCheekSlimVal));
                }

                setParam("cheek_v", Float.valueOf(superCheekVVal));
                setParam("cheek_narrow", Float.valueOf(superCheekNarrowVal));
                setParam("intensity_nose", Float.valueOf(superNoseVal));
                setParam("cheek_small", Float.valueOf(superCheekSmallVal));
            } else {
                faceunity.fuItemSetParam(beautyItem, "face_shape", BeautyDefaults.faceShape);

                // Above 50 the eye and cheek values get the same 1.2 boost on top of the default
                // scale factors.
                if (eyeLevel > 50) {
                    setParam("eye_enlarging", Float.valueOf(eyeEnlargeVal * BeautyDefaults.eyeFactor * 1.2f));
                } else {
                    setParam("eye_enlarging", Float.valueOf(eyeEnlargeVal * BeautyDefaults.eyeFactor));
                }

                if (cheekLevel > 50) {
                    setParam("cheek_thinning", Float.valueOf(cheekThinVal * BeautyDefaults.cheekFactor * 1.2f));
                } else {
                    setParam("cheek_thinning", Float.valueOf(cheekThinVal * BeautyDefaults.cheekFactor));
                }
            }

            String filterName = filterNames[BeautyDefaults.filterType];
            boolean skipFilter = false;

            try {
                // A non-numeric or out-of-range filter type is caught here, and the default filter
                // name is kept. Index 0 ("origin") applies no filter, so its level is forced to 0.
                int filterIndex = Integer.parseInt(filterType);
                filterName = filterNames[filterIndex];
                if (filterIndex == 0) {
                    skipFilter = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setParam("filter_name", filterName);

            if (!skipFilter) {
                setParam("filter_level", Float.valueOf(filterLevel));
            } else {
                setParam("filter_level", Float.valueOf(0.0f));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getFrameData() {
        return frameData;
    }
}
