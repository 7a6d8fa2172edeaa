package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that forwards its messages to a callback held weakly, so a pending
 * message does not keep an activity alive.
 */
public class DelayHandler extends Handler {
    public interface Callback {
        void onMessage(Message message);
    }

    private final WeakReference<Callback> callback;

    public DelayHandler(Callback callback) {
        // Always the main looper, whatever thread builds it, so onMessage runs on the main thread.
        super(Looper.getMainLooper());
        // The caller must keep its own strong reference. A callback held only here may be
        // collected, and its messages then dropped.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback target = callback.get();
        // Once the callback is collected, messages are dropped silently.
        if (target != null) {
            target.onMessage(msg);
        }
    }
}
