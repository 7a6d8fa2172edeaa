package unnamed;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** 从 assets 加载 faceunity 的 AI 模型和道具; 缺文件时不加载. */
public class FaceUnityLoader {
    private static final int AI_TYPE = 1024;

    private static byte[] readAsset(Context context, String asset) {
        try {
            InputStream in = context.getAssets().open(asset);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** data 为空时读 asset */
    public static void loadAiModel(Context context, String asset, byte[] data) {
        if (data == null || data.length == 0) {
            data = readAsset(context, asset);
        }
        if (data != null) {
            faceunity.fuLoadAIModelFromPackage(data, AI_TYPE);
        }
    }

    /** 返回道具句柄, 缺文件时为 0 */
    public static int loadItem(Context context, String asset) {
        byte[] data = readAsset(context, asset);
        return data == null ? 0 : faceunity.fuCreateItemFromPackage(data);
    }

    public static void releaseAiModel(int type) {
        faceunity.fuReleaseAIModel(type);
    }
}
