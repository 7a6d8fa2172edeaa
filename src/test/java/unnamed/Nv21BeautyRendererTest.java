package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beauty.common.BeautyDefaults;
import com.beauty.common.NotifySettings;
import com.com.wechat.special.lib.PluginDownloader;
import com.faceunity.wrapper.faceunity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Nv21BeautyRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Nv21BeautyRenderer renderer = Nv21BeautyRenderer.getInstance();

    static byte[] frame(int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i + 1);
        }
        return data;
    }

    /** The beauty bundle is not in the tree, so the beauty item's handle is 0 */
    static double param(String name) {
        Map<String, Object> params = faceunity.itemParams.get(0);
        return ((Number) params.get(name)).doubleValue();
    }

    @Before
    public void setUp() {
        faceunity.itemParams.clear();
    }

    @After
    public void tearDown() {
        renderer.destroy();
    }

    @Test
    public void renderFrameHandsStoredSettingsToTheSdkAndReturnsTheFrame() {
        byte[] data = frame(4, 2);
        assertNull(renderer.renderFrame(data, 4, 2, 0));

        NotifySettings.put(context, "newbeautydata1", 80);
        NotifySettings.put(context, "newbigeye1", 60);
        NotifySettings.put(context, "newbeautydata5", 50);
        NotifySettings.put(context, "newflitertype", "3");
        renderer.init(context);
        byte[] out = renderer.renderFrame(data, 4, 2, 0);

        assertArrayEquals(data, out);
        assertNotSame(data, out);
        assertEquals(3, faceunity.rotationMode);
        assertEquals(0.8f, param("color_level"), 1e-6);
        assertEquals(BeautyDefaults.redLevel / 100.0f, param("red_level"), 1e-6);
        assertEquals(BeautyDefaults.blurLevel, param("blur_level"), 1e-6);
        assertEquals(BeautyDefaults.faceShape, param("face_shape"), 1e-6);
        assertEquals(0.6f * BeautyDefaults.eyeFactor * 1.2f, param("eye_enlarging"), 1e-6);
        assertEquals(BeautyDefaults.cheekThinning / 100.0f * BeautyDefaults.cheekFactor, param("cheek_thinning"), 1e-6);
        assertEquals("fennen6", faceunity.itemParams.get(0).get("filter_name"));
        assertEquals(0.5f, param("filter_level"), 1e-6);

        // No rendering when the data is less than one frame
        assertNull(renderer.renderFrame(new byte[11], 4, 2, 1));
    }

    @Test
    public void superBeautyOriginFilterAndStickerChoice() throws Exception {
        NotifySettings.put(context, "superbeauty", 1);
        NotifySettings.put(context, "superbigeye1", 60);
        NotifySettings.put(context, "superbigeye2", 60);
        NotifySettings.put(context, "superbigeye3ex", 20);
        NotifySettings.put(context, "newflitertype", "0");
        NotifySettings.put(context, "newfacetypeex", "2");
        FileOutputStream sticker = new FileOutputStream(PluginDownloader.getPluginPath(context, 2));
        sticker.write(new byte[] {1, 2, 3});
        sticker.close();
        renderer.init(context);
        renderer.renderFrame(frame(4, 2), 4, 2, 1);

        assertEquals(1, faceunity.rotationMode);
        assertEquals(4.0, param("face_shape"), 1e-6);
        // Big eyes get no boost; thin face above 50 is multiplied by 1.2
        assertEquals(0.6f, param("eye_enlarging"), 1e-6);
        assertEquals(0.6f * 1.2f, param("cheek_thinning"), 1e-6);
        assertEquals(0.2f, param("cheek_v"), 1e-6);
        assertEquals("origin", faceunity.itemParams.get(0).get("filter_name"));
        assertEquals(0.0, param("filter_level"), 1e-6);
        int stickerItem = faceunity.renderedItems[1];
        assertTrue(stickerItem > 0);

        // Sticker removed: the handle is cleared and destroyed
        NotifySettings.put(context, "newfacetypeex", "0");
        renderer.renderFrame(frame(4, 2), 4, 2, 1);
        assertEquals(0, faceunity.renderedItems[1]);
        assertFalse(faceunity.itemParams.containsKey(stickerItem));
    }

    @Test
    public void recreateWhoseStickerReloadFailsRendersNoFreedSticker() throws Exception {
        NotifySettings.put(context, "newfacetypeex", "2");
        File sticker = new File(PluginDownloader.getPluginPath(context, 2));
        FileOutputStream out = new FileOutputStream(sticker);
        out.write(new byte[] {1, 2, 3});
        out.close();
        renderer.init(context);
        renderer.renderFrame(frame(4, 2), 4, 2, 1);
        assertTrue(faceunity.renderedItems[1] > 0);

        // A repeated init more than 500 ms later recreates on the next frame, when the sticker file is gone
        assertTrue(sticker.delete());
        Thread.sleep(600);
        renderer.init(context);
        renderer.renderFrame(frame(4, 2), 4, 2, 1);
        assertEquals(0, faceunity.renderedItems[1]);
    }
}
