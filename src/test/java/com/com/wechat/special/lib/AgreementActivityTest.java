package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hello.wxspmy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * setup runs the full create and resume cycle, so the title is already filled from the intent.
     */
    private String titleFor(Intent intent) {
        Activity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.agreement_title)).getText().toString();
    }

    @Test
    public void isxieyiPicksTheUserAgreementOtherwiseThePrivacyPolicy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class);
        // The title follows the "isxieyi" boolean extra: true gives the user agreement.
        assertEquals("用户协议", titleFor(new Intent(intent).putExtra("isxieyi", true)));
        // Both false and an absent extra give the privacy policy.
        assertEquals("隐私政策", titleFor(new Intent(intent).putExtra("isxieyi", false)));
        // AboutDialog 的 extra 键是隐藏的空串: 看到的是默认的隐私政策
        assertEquals("隐私政策", titleFor(new Intent(intent).putExtra("", true)));
    }
}
