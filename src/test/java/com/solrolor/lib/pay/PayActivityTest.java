package com.solrolor.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.com.wechat.special.lib.MemberStatus;
import com.google.gson.Gson;
import com.hello.wxspmy.R;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.bean.GetIsPayResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public final BackendServer server = new BackendServer();

    @Test
    public void payingSavesAnOrderThenTheSdkStandInCancelsAndNothingIsPaid() throws Exception {
        DeviceInfo.initWithPhone(RuntimeEnvironment.getApplication());
        // All extra keys are the hidden empty string: one int serves as both the pay method (1 = WeChat) and plan 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("", 1);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        activity.findViewById(R.id.btnPay).performClick();
        // Waits at most 100 × 100 ms = 10 s for the toast that the background payment work posts.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Cancel goes to onSuccess: only a hint, the page stays open; only a failed check (onFailure) finishes it
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The progress dialog is dismissed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one order was saved on the server for this device.
        assertEquals(1, server.orderIds(DeviceInfo.uniqueId).size());
        GetIsPayResponse check = new Gson().fromJson(
                server.checkIsPay("{\"uniqueid\":\"" + DeviceInfo.uniqueId + "\"}"), GetIsPayResponse.class);
        assertEquals(0, check.getIspay());
        // Membership stays unknown: this flow caches no order info.
        assertEquals(MemberStatus.STATUS_UNKNOWN, new MemberStatus(activity).getStatus());
    }
}
