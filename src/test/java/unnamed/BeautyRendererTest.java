package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.BeautyRenderer2Test.frame;
import static unnamed.BeautyRenderer2Test.param;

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

        // 读回缓冲按 16 对齐, 输入帧拷在开头
        assertEquals(7, VoiceManager.lastTexture);
        assertEquals(32, VoiceManager.lastWidth);
        assertEquals(16, VoiceManager.lastHeight);
        assertEquals(32 * 16 * 3 / 2, VoiceManager.lastData.length);
        assertArrayEquals(BeautyRenderer.inputBytes, Arrays.copyOf(VoiceManager.lastData, 300));
        // cheek_v 读的是隐藏键 "", 不是 superbigeye3ex
        assertEquals(0.3f, param("cheek_v"), 1e-6);
        assertEquals(BeautyDefaults.superEyeEnlarge / 100.0f, param("eye_enlarging"), 1e-6);
        // 无效的滤镜序号: 保留默认滤镜名, 强度照常
        assertEquals(BeautyRenderer.FILTER_NAMES[BeautyDefaults.filterType], faceunity.itemParams.get(0).get("filter_name"));
        assertEquals(BeautyDefaults.filterLevel / 100.0f, param("filter_level"), 1e-6);

        // 没有输入帧时读回全零
        BeautyRenderer.inputBytes = null;
        BeautyRenderer.renderTexture(context, 8);
        assertArrayEquals(new byte[32 * 16 * 3 / 2], VoiceManager.lastData);
    }
}
