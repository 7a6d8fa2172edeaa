package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hello.wxspmy.R;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {

    @Test
    public void refundPageShowsItsHiddenTextAndBackCloses() {
        Activity activity = Robolectric.buildActivity(RefundActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.refundtext)).getText().toString());
        // The payback2 view closes the page.
        activity.findViewById(R.id.payback2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customerServiceInitialisesTheChatAndOpensItsConversationScreen() {
        // uniqueId is static and is passed on as the customizedId extra.
        DeviceInfo.uniqueId = "device-1";
        Activity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("device-1", chat.getStringExtra("customizedId"));
        // 四个客户信息键都是隐藏的空串, 只剩一项
        assertEquals(1, ((HashMap<?, ?>) chat.getSerializableExtra("clientInfo")).size());
        assertTrue(activity.isFinishing());
        // Building the conversation screen from the started intent shows it accepts these extras;
        // destroy ends its lifecycle.
        Robolectric.buildActivity(MQConversationActivity.class, chat).setup().destroy();
    }
}
