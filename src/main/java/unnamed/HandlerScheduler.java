package unnamed;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

/**
 * 把任务投递到Handler所在Looper上执行的调度器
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

    private volatile boolean disposed;

    HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @Override public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
      if (disposed) {
        return Disposables.disposed();
      }
      // obj为本worker，dispose时可一次移除全部消息
      Message message = Message.obtain(handler, run);
      message.obj = this;
      if (async) {
        message.setAsynchronous(true);
      }
      handler.sendMessageDelayed(message, unit.toMillis(delay));
      // 投递期间被dispose则立即移除
      if (disposed) {
        handler.removeCallbacks(run);
        return Disposables.disposed();
      }
      return Disposables.fromRunnable(new Runnable() {
        @Override public void run() {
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
