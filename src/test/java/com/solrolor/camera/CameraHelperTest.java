package com.solrolor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {
    /**
     * JUnit makes a new instance for each test, so every test opens its own camera and tearDown
     * releases it.
     */
    private final Camera camera = Camera.open();

    @After
    public void tearDown() {
        camera.release();
    }

    /**
     * Takes width,height pairs, e.g. sizes(640, 480, 320, 240) gives 640x480 and 320x240. An odd
     * count throws on the last index. Camera.Size is an inner class, so it is built on the open
     * camera.
     */
    private List<Camera.Size> sizes(int... widthHeight) {
        List<Camera.Size> list = new ArrayList<>();
        for (int i = 0; i < widthHeight.length; i += 2) {
            list.add(camera.new Size(widthHeight[i], widthHeight[i + 1]));
        }
        return list;
    }

    private static String text(Camera.Size size) {
        return size.width + "x" + size.height;
    }

    @Test
    public void picksSizesFromTheGivenList() {
        CameraHelper helper = CameraHelper.getInstance();
        List<Camera.Size> list = sizes(1920, 1080, 640, 480, 1280, 720, 800, 480, 320, 240);

        // The smallest size wider than required with a similar ratio
        assertEquals("1280x720", text(helper.getOptimalPreviewSize(list, 1000, 16f / 9)));
        assertEquals("800x480", text(helper.getOptimalPictureSize(list, 640, 16f / 9)));
        // None wider: the smallest size with the closest ratio
        assertEquals("320x240", text(helper.getOptimalPreviewSize(list, 2000, 4f / 3)));

        // Among similar ratios (within 0.1), the size with the closest height
        list = sizes(1920, 1080, 640, 480, 1280, 720, 960, 720);
        // Target 1200/700 ≈ 1.71. 1920x1080 and 1280x720 (≈ 1.78) are within 0.1, 960x720 (1.33)
        // is not, and height 720 is closest to 700.
        assertEquals("1280x720", text(helper.getOptimalSize(list, 1200, 700)));
        // Target 1000/750 = 1.33 matches 640x480 and 960x720, and height 720 is nearer to 750 than
        // 480.
        assertEquals("960x720", text(helper.getOptimalSize(list, 1000, 750)));
        // No similar ratio: the size with the closest height
        assertEquals("640x480", text(helper.getOptimalSize(list, 1000, 500)));
        // A null list gives null, not an exception.
        assertNull(helper.getOptimalSize(null, 4, 3));
    }
}
