package com.welnovo.solrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beauty.common.NotifySettings;
import com.com.wechat.special.lib.AgreementActivity;
import com.hello.wxspmy.R;
import com.solrolor.lib.DoubleOpenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Only the first test starts the backend, and it is stopped so that it never outlives its
     * test.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * setup drives the activity to resumed, and idling then runs whatever it posted, such as the
     * consent dialog.
     */
    private static WelcomeActivity start() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the background sync has reported and the guide is shown. */
    private static void awaitSync(WelcomeActivity activity) throws InterruptedException {
        // Polls for at most 200 × 50 ms = 10 s while the view stays visible, idling so that
        // results posted to the main looper are handled. On timeout it returns quietly, and the
        // caller's asserts fail.
        for (int i = 0; i < 200 && activity.findViewById(R.id.gz).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void consentThenFirstRunOpensTheCloneThenALaterStartEntersTheMainScreen() throws Exception {
        server = new BackendServer().start();
        WelcomeActivity first = start();
        // A fresh install shows the consent dialog first.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotifySettings.isAgreed(first));
        // The first run after consent goes straight to the clone screen and finishes the welcome
        // screen.
        assertEquals(DoubleOpenActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());

        WelcomeActivity later;
        TextView enter;
        // Holding the server's lock keeps the sync's requests waiting until the loading state is seen.
        synchronized (server) {
            later = start();
            // Consent is already stored, so the second start shows no new dialog.
            assertSame(consent, ShadowDialog.getLatestDialog());
            ((ViewPager) later.findViewById(R.id.oj)).setCurrentItem(2);
            enter = later.findViewById(R.id.cz);
            // Until the sync reports, the label shows the loading text.
            assertEquals("加载中,请耐心等待", enter.getText().toString());
        }
        awaitSync(later);
        assertEquals(View.GONE, later.findViewById(R.id.gz).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.h3).getVisibility());
        // Once the sync reports, the label switches to the enter text and one click opens the main
        // screen.
        assertEquals("点击进入", enter.getText().toString());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void refusingTheConsentClosesAndStartsNothing() {
        WelcomeActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_refuse).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(NotifySettings.isAgreed(activity));
        assertNull(nextStarted());
    }

    @Test
    public void theTimerAloneDoesNotEnterAndDotsFollowThePages() throws Exception {
        // Consent is stored up front, and isFirstRun is called once here so that the start below
        // is not treated as the first run.
        NotifySettings.setAgreed(RuntimeEnvironment.getApplication());
        NotifySettings.isFirstRun(RuntimeEnvironment.getApplication());
        // No backend: the sync retries for a while before it reports.
        WelcomeActivity activity = start();
        // Four seconds of timers alone leave the view visible and start nothing: entering waits
        // for the sync, not for the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gz).getVisibility());
        assertNull(nextStarted());

        ViewPager pager = activity.findViewById(R.id.oj);
        LinearLayout dots = activity.findViewById(R.id.gx);
        // Tapping a dot moves the pager. Only the current page's dot is enabled.
        dots.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        // On page 2 the whole dot row is hidden.
        assertEquals(View.GONE, dots.getVisibility());

        activity.findViewById(R.id.or).performClick();
        Intent agreement = nextStarted();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // Both links open the same agreement screen and differ only in the isxieyi extra. Each
        // default is the opposite of the expected value, so a missing extra fails the check.
        assertFalse(agreement.getBooleanExtra("isxieyi", true));
        activity.findViewById(R.id.o4).performClick();
        assertTrue(nextStarted().getBooleanExtra("isxieyi", false));
        awaitSync(activity); // lets the sync thread end inside this test
    }
}
