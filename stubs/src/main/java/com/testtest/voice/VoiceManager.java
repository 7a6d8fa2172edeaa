/*
 * Stand-in for the voice/texture bridge library: it does nothing with the frame and keeps the last call's
 * arguments in static fields.
 */
package com.testtest.voice;

public class VoiceManager {
    public static int lastTexture;
    public static int lastWidth;
    public static int lastHeight;
    public static byte[] lastData;
    public static int lastFlag;

    public static void ChangeTexture(int texture, int width, int height, byte[] data, int flag) {
        lastTexture = texture;
        lastWidth = width;
        lastHeight = height;
        lastData = data;
        lastFlag = flag;
    }
}
