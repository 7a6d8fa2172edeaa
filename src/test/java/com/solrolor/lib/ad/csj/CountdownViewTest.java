package com.solrolor.lib.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {
    @Test
    public void countsDownPausesWhileUnfocusedAndReportsTheEnd() {
        final StringBuilder events = new StringBuilder();
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        view.setCountdownListener(new CountdownView.CountdownListener() {
            @Override
            public void onCountdownPaused() {
                events.append("P");
            }

            @Override
            public void onCountdownResumed() {
                events.append("R");
            }

            @Override
            public void onCountdownFinished() {
                events.append("F");
            }
        });
        view.startCountdown();
        // 2 s of the countdown run before focus is lost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        view.onWindowFocusChanged(false);
        // 10 s pass with no finish, so the countdown does not advance while unfocused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("P", events.toString());

        view.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals("PR", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("PRF", events.toString());
        // 倒计时的格式串是隐藏串 (""), 所以不显示文字
        assertEquals("", view.getText().toString());
    }
}
