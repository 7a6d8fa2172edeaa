package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.MaybeSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ObservableOperatorsTest {
    /**
     * Errors RxJava cannot deliver land here, so an empty list shows that a second error was
     * dropped rather than sent to the global handler.
     */
    private final List<Throwable> undeliverable = new ArrayList<>();

    @Before
    public void captureGlobalErrors() {
        // This is installed before each test and removed after it, so the handler never outlives
        // one test.
        RxJavaPlugins.setErrorHandler(undeliverable::add);
    }

    @After
    public void resetGlobalErrors() {
        RxJavaPlugins.reset();
    }

    @Test
    public void mergeWithEmitsBothAndCompletesAfterBoth() {
        MaybeSubject<Integer> other = MaybeSubject.create();
        TestObserver<Integer> ts = new ObservableMergeWith<>(Observable.just(1, 2), other).test();
        // just(1, 2) has already completed, but completion must also wait for the Maybe.
        ts.assertValues(1, 2).assertNotComplete();
        other.onSuccess(3);
        ts.assertResult(1, 2, 3);
    }

    @Test
    public void mergeWithMainErrorDisposesMaybeAndErrorsOnce() {
        PublishSubject<Integer> main = PublishSubject.create();
        MaybeSubject<Integer> other = MaybeSubject.create();
        TestObserver<Integer> ts = new ObservableMergeWith<>(main, other).test();
        IllegalStateException first = new IllegalStateException("main");
        main.onError(first);
        // An error from main must dispose the Maybe subscription at once.
        assertFalse(other.hasObservers());
        // This late error must be dropped: it causes no second onError and no undeliverable
        // report.
        other.onError(new IllegalStateException("other"));
        ts.assertFailure(IllegalStateException.class);
        assertSame(first, ts.errors().get(0));
        assertTrue(undeliverable.isEmpty());

        // When the other source fails first, the main source is cancelled
        PublishSubject<Integer> main2 = PublishSubject.create();
        MaybeSubject<Integer> other2 = MaybeSubject.create();
        new ObservableMergeWith<>(main2, other2).test();
        other2.onError(first);
        assertFalse(main2.hasObservers());
    }

    @Test
    public void resumeNextSwitchesToFallbackOnFirstErrorOnly() {
        PublishSubject<Integer> fallback = PublishSubject.create();
        TestObserver<Integer> ts = new ObservableResumeNext<>(
                Observable.just(1).concatWith(Observable.<Integer>error(new Exception("a"))),
                e -> fallback, false).test();
        // Error "a" was consumed by switching to the fallback, so only fallback events follow.
        fallback.onNext(2);
        fallback.onError(new Exception("b"));
        // The 1 comes from the source and the 2 from the fallback. Error "b" is not resumed a
        // second time.
        ts.assertFailure(Exception.class, 1, 2);
        assertEquals("b", ts.errors().get(0).getMessage());

        // When the resume function throws or returns null, the original error goes downstream along with it
        new ObservableResumeNext<Integer>(Observable.error(new Exception("a")), e -> {
            throw new IllegalStateException();
        }, false).test().assertFailure(CompositeException.class);
        TestObserver<Integer> nullFallback = new ObservableResumeNext<Integer>(
                Observable.error(new Exception("a")), e -> null, false).test();
        nullFallback.assertFailure(NullPointerException.class);
        // The NullPointerException carries the original error as its cause.
        assertEquals("a", nullFallback.errors().get(0).getCause().getMessage());

        // With delayError, a Throwable that is not an Exception is not resumed
        new ObservableResumeNext<Integer>(Observable.error(new AssertionError()),
                e -> Observable.just(9), true).test().assertFailure(AssertionError.class);
    }

    @Test
    public void scanEmitsSeedThenEachStep() {
        new ObservableScanSeed<Integer, Integer>(Observable.just(1, 2, 3), () -> 10, (a, b) -> a + b)
                .test().assertResult(10, 11, 13, 16);

        PublishSubject<Integer> source = PublishSubject.create();
        // An accumulator that returns null fails after the seed 0 was emitted, and the source is
        // disposed.
        TestObserver<Integer> ts = new ObservableScanSeed<Integer, Integer>(source, () -> 0, (a, b) -> null).test();
        source.onNext(1);
        ts.assertFailure(NullPointerException.class, 0);
        assertFalse(source.hasObservers());

        // A failed seed goes to the subscriber alone
        new ObservableScanSeed<Integer, Integer>(source, () -> null, (x, y) -> x).test().assertFailure(NullPointerException.class);
        // This also shows that the null seed's error did not reach the global handler.
        assertTrue(undeliverable.isEmpty());
    }

    @Test
    public void flatMapObservableEmitsTheMappedSource() {
        new FlatMapObservable<Integer, Integer>(Single.just(3), n -> Observable.range(0, n))
                .test().assertResult(0, 1, 2);
    }
}
