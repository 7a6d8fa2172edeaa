package com.solrolor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreviewRendererTest {
    @Test
    public void drawsAnNv21FrameSplitIntoItsPlanes() {
        Context context = RuntimeEnvironment.getApplication();
        GLSurfaceView glView = new GLSurfaceView(context);
        PreviewRenderer renderer = new PreviewRenderer(context, glView);
        // Must come before setRenderer: GLSurfaceView throws IllegalStateException once its render
        // thread exists.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        renderer.setFrameSize(4, 2);
        renderer.setFlipped(true);
        // The surface callbacks are called directly with null GL, so no render thread takes part
        // in the test.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 4, 2);

        // For NV21 at 4x2, the Y plane is 4*2 = 8 bytes and the interleaved chroma plane is 8/2 =
        // 4 bytes, 12 in all.
        byte[] frame = new byte[12];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) i;
        }
        renderer.onPreviewFrame(frame, null);
        renderer.onDrawFrame(null);

        assertTrue(renderer.frameReady);
        assertArrayEquals(Arrays.copyOfRange(frame, 0, 8), renderer.yPlaneData);
        assertArrayEquals(Arrays.copyOfRange(frame, 8, 12), renderer.uvPlaneData);

        // A frame of the wrong size is dropped; the planes stay unchanged
        renderer.onPreviewFrame(new byte[10], null);
        assertArrayEquals(Arrays.copyOfRange(frame, 8, 12), renderer.uvPlaneData);
    }
}
