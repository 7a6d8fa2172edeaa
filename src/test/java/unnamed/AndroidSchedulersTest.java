package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidSchedulersTest {

    @Test
    public void mainThreadRunsWorkOnTheLooper() {
        TestObserver<Boolean> ts = Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(v -> Looper.myLooper() == Looper.getMainLooper())
                .test();
        // observeOn posts to the main looper, so no value arrives until the looper is idled. map
        // then runs on the main thread.
        ts.assertNoValues();
        shadowOf(Looper.getMainLooper()).idle();
        ts.assertResult(true);

        AtomicInteger runs = new AtomicInteger();
        AndroidSchedulers.mainThread().scheduleDirect(runs::incrementAndGet, 100, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // A delayed task needs the looper clock to advance, not just idling. It runs once 100 ms
        // have passed.
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, runs.get());
    }

    @Test
    public void disposedWorkerOrTaskRunsNothing() {
        AtomicInteger runs = new AtomicInteger();
        Scheduler.Worker worker = AndroidSchedulers.from(Looper.getMainLooper()).createWorker();
        worker.schedule(runs::incrementAndGet);
        worker.dispose();
        // A disposed worker refuses new work and returns a task that is already disposed.
        assertTrue(worker.schedule(runs::incrementAndGet).isDisposed());

        Scheduler.Worker other = AndroidSchedulers.from(Looper.getMainLooper(), true).createWorker();
        // Disposing a task before the looper runs cancels it, so no task from either worker ever
        // runs.
        other.schedule(runs::incrementAndGet).dispose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs.get());
    }
}
