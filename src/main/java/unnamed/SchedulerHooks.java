package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

/**
 * Hooks for creating and getting the main-thread scheduler; no replacement
 */
final class SchedulerHooks {

  static Scheduler initialize(Callable<Scheduler> scheduler) {
    if (scheduler == null) throw new NullPointerException("scheduler == null");
    try {
      // The callable runs once per call. A null result or any throwable is rethrown, checked ones
      // wrapped by Exceptions.propagate.
      Scheduler result = scheduler.call();
      if (result == null) throw new NullPointerException("Scheduler Callable returned null");
      return result;
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  /**
   * Returns the scheduler unchanged; only null is rejected.
   */
  static Scheduler onSchedule(Scheduler scheduler) {
    if (scheduler == null) throw new NullPointerException("scheduler == null");
    return scheduler;
  }
}
