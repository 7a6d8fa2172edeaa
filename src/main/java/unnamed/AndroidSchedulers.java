/*
 * Supplies RxJava schedulers that post work through an Android Handler: one shared main-thread
 * scheduler, handed to SchedulerHooks at class load and passed through onSchedule on each
 * mainThread call, and per-Looper schedulers built on demand with async dropped where unsupported.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class AndroidSchedulers {

  private static final Scheduler MAIN_THREAD = SchedulerHooks.initialize(new Callable<Scheduler>() {
    @Override public Scheduler call() throws Exception {
      return MainHolder.MAIN_THREAD;
    }
  });


  private AndroidSchedulers() {
    throw new AssertionError("No instances.");
  }

  public static Scheduler mainThread() {
    return SchedulerHooks.onSchedule(MAIN_THREAD);
  }

  public static Scheduler from(Looper looper) {
    return from(looper, false);
  }

  @SuppressLint("NewApi") public static Scheduler from(Looper looper, boolean async) {
    if (looper == null) throw new NullPointerException("looper == null");
    // Below API 16 the request for asynchronous messages is dropped; from API 22 on it is kept
    // without a probe.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      async = false;
    } else if (async && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
      // Confirm that the method is available on this API level.
      Message message = Message.obtain();
      try {
        message.setAsynchronous(true);
      } catch (NoSuchMethodError e) {
        async = false;
      }
      message.recycle();
    }
    return new HandlerScheduler(new Handler(looper), async);
  }

  /**
   * The holder class loads, and the main Looper is read, only when the callable first reads
   * MainHolder.MAIN_THREAD.
   */
  private static final class MainHolder {
    static final Scheduler MAIN_THREAD =
        new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

  }

}
