package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

/**
 * 主线程调度器的创建与取用钩子，不做替换
 */
final class SchedulerHooks {

  static Scheduler initialize(Callable<Scheduler> scheduler) {
    if (scheduler == null) throw new NullPointerException("scheduler == null");
    try {
      Scheduler result = scheduler.call();
      if (result == null) throw new NullPointerException("Scheduler Callable returned null");
      return result;
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  static Scheduler onSchedule(Scheduler scheduler) {
    if (scheduler == null) throw new NullPointerException("scheduler == null");
    return scheduler;
  }
}
