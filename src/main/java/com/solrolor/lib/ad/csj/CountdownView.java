/*
 * Shows a countdown label on a TextView. initView fixes its size and look. startCountdown builds a
 * TextResolver run with 5000, whose ticks rewrite the text and whose finish calls the listener.
 * Window focus changes pause or resume that timer and report the change through CountdownListener.
 * The shared hasFocus flag lets a listener or countdown added while unfocused start out paused.
 */
package com.solrolor.lib.ad.csj;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import com.hello.wxspmy.R;
import unnamed.TextDecoder;
import unnamed.TextResolver;

public class CountdownView extends TextView {
    /**
     * Starts true, so a countdown started before any focus callback runs unpaused.
     */
    private AtomicBoolean hasFocus = new AtomicBoolean(true);
    private CountdownListener listener;
    private TextResolver timer;

    public interface CountdownListener {
        void onCountdownPaused();
        void onCountdownResumed();
        void onCountdownFinished();
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountdownView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored before acting, so setCountdownListener and startCountdown, which read it later,
        // see the latest focus state.
        this.hasFocus.set(hasFocus);
        if (!this.hasFocus.get()) {
            pauseCountdown();
            if (this.listener != null) {
                this.listener.onCountdownPaused();
                return;
            }
            return;
        }
        // Resume does nothing when no countdown has started, but the listener is still told it
        // resumed.
        resumeCountdown();
        if (this.listener != null) {
            this.listener.onCountdownResumed();
        }
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.listener = countdownListener;
        // Replays a missed pause: if focus was lost before the listener was set, the listener gets
        // onCountdownPaused at once.
        if (!this.hasFocus.get() && countdownListener != null) {
            countdownListener.onCountdownPaused();
        }
    }

    public void resumeCountdown() {
        // Any Throwable from the timer is swallowed, so callers never see a failure here; a null
        // timer before startCountdown is skipped.
        try {
            if (this.timer != null) {
                this.timer.resume();
            }
        } catch (Throwable th) {
        }
    }

    public void initView(Context context) {
        setWidth(ScreenUtils.dpToPx(context, 50.0f));
        setHeight(ScreenUtils.dpToPx(context, 24.0f));
        setBackground(context.getDrawable(R.drawable.shap_skip_bg));
        setTextColor(context.getResources().getColor(android.R.color.white));
        setTextSize(12.0f);
        setGravity(Gravity.CENTER);
    }

    public void pauseCountdown() {
        try {
            if (this.timer != null) {
                this.timer.pause();
            }
        } catch (Throwable th) {
        }
    }

    public void startCountdown() {
        this.timer = new TextResolver();
        this.timer.start(5000, new TextResolver.Callback() {
            @Override
            public void onTick(long j) {
                // The tick value is divided by 1000 and rounded, so 4600 shows 5 and 4400 shows 4.
                CountdownView.this.setText(String.format(TextDecoder.decode(""), new Object[]{Integer.valueOf(Math.round(((float) j) / 1000.0f))}));
            }

            @Override
            public void onFinish() {
                if (CountdownView.this.listener != null) {
                    CountdownView.this.listener.onCountdownFinished();
                }
            }
        });
        // A countdown started while the window lacks focus is paused at once and waits for a focus
        // gain to resume.
        if (!this.hasFocus.get()) {
            pauseCountdown();
        }
    }

}
