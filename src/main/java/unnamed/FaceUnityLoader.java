package unnamed;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Loads faceunity's AI model and props from assets; skips missing files. */
public class FaceUnityLoader {
    /**
     * Passed unchanged as the model type; a release must pass the same type.
     */
    static final int AI_TYPE = 1024;

    private static byte[] readAsset(Context context, String asset) {
        try {
            InputStream in = context.getAssets().open(asset);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // The loop stops when read returns 0 or less; -1 marks the end of the asset.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the asset when data is empty */
    public static void loadAiModel(Context context, String asset, byte[] data) {
        // Data passed in wins; the asset is read only when data is null or empty.
        if (data == null || data.length == 0) {
            data = readAsset(context, asset);
        }
        if (data != null) {
            faceunity.fuLoadAIModelFromPackage(data, AI_TYPE);
        }
    }

    /** Returns the prop handle, 0 if the file is missing */
    public static int loadItem(Context context, String asset) {
        byte[] data = readAsset(context, asset);
        // 0 means no prop, the same result as a missing file.
        return data == null ? 0 : faceunity.fuCreateItemFromPackage(data);
    }

    public static void releaseAiModel(int type) {
        faceunity.fuReleaseAIModel(type);
    }
}
