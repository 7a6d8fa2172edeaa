package unnamed;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler that posts tasks to run on the Looper of a Handler
 */
final class HandlerScheduler extends Scheduler {
  private final Handler handler;
  private final boolean async;

  HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override public Worker createWorker() {
    return new HandlerWorker(handler, async);
  }

  private static final class HandlerWorker extends Worker {
    private final Handler handler;
    private final boolean async;

    /**
     * Volatile because dispose may run on another thread than schedule.
     */
    private volatile boolean disposed;

    HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @Override public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
      if (disposed) {
        return Disposables.disposed();
      }
      // obj is this worker, so dispose can remove all its messages at once
      Message message = Message.obtain(handler, run);
      message.obj = this;
      if (async) {
        // Asynchronous messages are not held back by a synchronization barrier on the Looper.
        message.setAsynchronous(true);
      }
      // toMillis truncates, so a 500 µs delay becomes 0 ms and runs as soon as possible.
      handler.sendMessageDelayed(message, unit.toMillis(delay));
      // If disposed while posting, remove it right away
      if (disposed) {
        handler.removeCallbacks(run);
        return Disposables.disposed();
      }
      return Disposables.fromRunnable(new Runnable() {
        @Override public void run() {
          // Removes every pending post of this same Runnable; dispose() on the worker instead
          // removes all messages tagged with this worker.
          handler.removeCallbacks(run);
        }
      });
    }

    @Override public void dispose() {
      disposed = true;
      handler.removeCallbacksAndMessages(this);
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }
}
