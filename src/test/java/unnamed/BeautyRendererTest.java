package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.Nv21BeautyRendererTest.frame;
import static unnamed.Nv21BeautyRendererTest.param;

import android.content.Context;

import com.beauty.common.BeautyDefaults;
import com.beauty.common.NotifySettings;
import com.faceunity.wrapper.faceunity;
import com.testtest.voice.VoiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BeautyRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BeautyRenderer.inputBytes = null;
    }

    @Test
    public void renderTextureAppliesSettingsAndHandsTheReadbackOn() {
        faceunity.itemParams.clear();
        NotifySettings.put(context, "superbeauty", 1);
        NotifySettings.put(context, "superbigeye3ex", 20);
        NotifySettings.put(context, "", 30);
        NotifySettings.put(context, "newflitertype", "99");
        BeautyRenderer.initBeauty(context);
        BeautyRenderer.setFrameSize(20, 10);
        BeautyRenderer.inputBytes = frame(20, 10);
        BeautyRenderer.renderTexture(context, 7);

        // The read-back buffer is aligned to 16, with the input frame copied at its start
        assertEquals(7, VoiceManager.lastTexture);
        assertEquals(32, VoiceManager.lastWidth);
        assertEquals(16, VoiceManager.lastHeight);
        assertEquals(32 * 16 * 3 / 2, VoiceManager.lastData.length);
        assertArrayEquals(BeautyRenderer.inputBytes, Arrays.copyOf(VoiceManager.lastData, 300));
        // cheek_v reads the hidden key "", not superbigeye3ex
        assertEquals(0.3f, param("cheek_v"), 1e-6);
        assertEquals(BeautyDefaults.superEyeEnlarge / 100.0f, param("eye_enlarging"), 1e-6);
        // Invalid filter index: the default filter name is kept, the strength applies as usual
        assertEquals(BeautyRenderer.FILTER_NAMES[BeautyDefaults.filterType], faceunity.itemParams.get(0).get("filter_name"));
        assertEquals(BeautyDefaults.filterLevel / 100.0f, param("filter_level"), 1e-6);

        // With no input frame the read-back is all zeros
        BeautyRenderer.inputBytes = null;
        BeautyRenderer.renderTexture(context, 8);
        assertArrayEquals(new byte[32 * 16 * 3 / 2], VoiceManager.lastData);
    }
}
