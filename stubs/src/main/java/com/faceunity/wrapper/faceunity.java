/*
 * Stand-in for the faceunity native SDK wrapper: no native library is loaded. Items get handles counting up
 * from 1, item parameters are kept in a map the tests read, and every render call keeps the items it is given
 * and copies the input frame to the output buffer unchanged (as much as fits).
 */
package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class faceunity {
    /** Parameters each item received, by handle and name. */
    public static final Map<Integer, Map<String, Object>> itemParams = new HashMap<>();
    /** Loaded AI models, by type. */
    public static final Map<Integer, byte[]> aiModels = new HashMap<>();
    private static int nextItem = 1;
    public static int maxFaces = 0;
    public static int rotationMode = 0;
    /** Items handed to the last render call. */
    public static int[] renderedItems;

    public static int fuCreateItemFromPackage(byte[] data) {
        if (data == null || data.length == 0) {
            return 0;
        }
        int item = nextItem++;
        itemParams.put(item, new HashMap<String, Object>());
        return item;
    }

    public static void fuDestroyItem(int item) {
        itemParams.remove(item);
    }

    public static void fuDestroyAllItems() {
        itemParams.clear();
    }

    public static void fuOnDeviceLost() {
    }

    public static void fuDone() {
    }

    public static void fuOnCameraChange() {
    }

    public static void fuDestroyLibData() {
    }

    public static int fuSetMaxFaces(int faces) {
        int old = maxFaces;
        maxFaces = faces;
        return old;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return setParam(item, name, value);
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return setParam(item, name, value);
    }

    private static int setParam(int item, String name, Object value) {
        Map<String, Object> params = itemParams.get(item);
        if (params == null) {
            params = new HashMap<>();
            itemParams.put(item, params);
        }
        params.put(name, value);
        return 1;
    }

    public static void fuCreateEGLContext() {
    }

    public static void fuReleaseEGLContext() {
    }

    public static void fuSetDefaultRotationMode(int mode) {
        rotationMode = mode;
    }

    public static void fuSetOutputMatrixState(int state) {
    }

    public static void fuSetOutputMatrix(int matrix) {
    }

    public static int fuRenderToNV21Image(byte[] img, int w, int h, int frame, int[] items, int flags, int readbackW,
            int readbackH, byte[] out) {
        render(img, out, items);
        return 0;
    }

    public static int fuDualInputToTexture(byte[] img, int tex, int flags, int w, int h, int frame, int[] items,
            int readbackW, int readbackH, byte[] out) {
        render(img, out, items);
        return tex;
    }

    public static int fuRenderToTexture(int tex, int w, int h, int frame, int[] items, int flags, byte[] out,
            int readbackW, int readbackH) {
        render(null, out, items);
        return tex;
    }

    private static void render(byte[] img, byte[] out, int[] items) {
        renderedItems = items.clone();
        if (img != null && out != null) {
            System.arraycopy(img, 0, out, 0, Math.min(img.length, out.length));
        }
    }

    public static int fuLoadAIModelFromPackage(byte[] data, int type) {
        aiModels.put(type, data);
        return 1;
    }

    public static void fuReleaseAIModel(int type) {
        aiModels.remove(type);
    }
}
