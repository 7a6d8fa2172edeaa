package unnamed;

import static org.junit.Assert.assertEquals;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.MaybeSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class MaybeOperatorsTest {

    @Test
    public void maybeFromCallableSucceedsOrCompletesEmptyOnNull() {
        new MaybeFromCallable<>(() -> "v").test().assertResult("v");
        new MaybeFromCallable<String>(() -> null).test().assertResult();
        new MaybeFromCallable<String>(() -> {
            throw new IllegalStateException();
        }).test().assertFailure(IllegalStateException.class);
    }

    @Test
    public void flatMapMaybeForwardsTheMappedMaybe() {
        new FlatMapMaybe<Integer, Integer>(Single.just(1), v -> Maybe.just(v + 1)).test().assertResult(2);
        new FlatMapMaybe<Integer, Integer>(Single.just(1), v -> Maybe.empty()).test().assertResult();
    }

    @Test
    public void maybePeekCallsEachHookInOrder() {
        List<String> calls = new ArrayList<>();
        Consumer<Object> record = v -> calls.add(String.valueOf(v));
        Action after = () -> calls.add("after");
        new MaybePeek<>(Maybe.just(5), d -> calls.add("subscribe"), record, Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, after, Functions.EMPTY_ACTION).test().assertResult(5);
        assertEquals("[subscribe, 5, after]", calls.toString());

        // An exception thrown by the onSuccess callback becomes an error
        new MaybePeek<>(Maybe.just(5), Functions.emptyConsumer(), v -> {
            throw new IllegalStateException();
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .test().assertFailure(IllegalStateException.class);
    }

    @Test
    public void doFinallyRunsItsActionOnce() {
        AtomicInteger runs = new AtomicInteger();
        TestObserver<Integer> ts = new MaybeDoFinally<>(Maybe.just(1), runs::incrementAndGet).test();
        ts.assertResult(1);
        ts.dispose();
        assertEquals(1, runs.get());

        MaybeSubject<Integer> never = MaybeSubject.create();
        TestObserver<Integer> disposed = new MaybeDoFinally<>(never, runs::incrementAndGet).test();
        disposed.dispose();
        never.onSuccess(2);
        assertEquals(2, runs.get());
    }
}
