package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Holder of hidden text: hands back what it is given. */
public final class TextResolver {
    /**
     * String.valueOf turns null into "null", so this never returns null.
     */
    public static String resolve(Object text) {
        return String.valueOf(text);
    }

    // Pausable countdown: calls onTick on the main thread about once a second, onFinish at 0
    public interface Callback {
        void onTick(long msLeft);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private long endTime;
    private long remaining;
    private boolean running;
    private boolean paused;

    /**
     * Runs on the main looper. Each run either finishes or posts exactly one more tick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // uptimeMillis stops during deep sleep, so sleep time is not counted against the
            // countdown.
            long left = endTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                running = false;
                callback.onFinish();
                return;
            }
            callback.onTick(left);
            // The wait is shortened for the last tick so onFinish lands near zero: 2500 left gives
            // waits of 1000, 1000, then 500.
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    /**
     * Pending ticks are removed first so a restart never leaves two tick chains running.
     */
    public void start(long ms, Callback callback) {
        handler.removeCallbacks(tick);
        this.callback = callback;
        this.endTime = SystemClock.uptimeMillis() + ms;
        this.running = true;
        this.paused = false;
        handler.post(tick);
    }

    public void pause() {
        if (running && !paused) {
            handler.removeCallbacks(tick);
            // This can be zero or negative if the deadline has just passed. Resume then finishes
            // on the first tick.
            remaining = endTime - SystemClock.uptimeMillis();
            paused = true;
        }
    }

    public void resume() {
        // This only acts after pause. Once the countdown has finished, running is false and resume
        // does nothing.
        if (running && paused) {
            endTime = SystemClock.uptimeMillis() + remaining;
            paused = false;
            handler.post(tick);
        }
    }
}
