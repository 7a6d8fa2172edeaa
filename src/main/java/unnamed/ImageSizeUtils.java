package unnamed;

/** Checks one NV21 frame. */
public class ImageSizeUtils {
    public static boolean isValidFrame(byte[] data, int width, int height) {
        // NV21 needs width*height luma plus half that for chroma: 640x480 needs 460800 bytes.
        return data != null && width > 0 && height > 0 && data.length >= width * height * 3 / 2;
    }
}
