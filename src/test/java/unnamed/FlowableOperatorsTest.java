package unnamed;

import static org.junit.Assert.assertEquals;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.subscriptions.BooleanSubscription;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FlowableOperatorsTest {

    @Test
    public void concatWithSingleAppendsFallbackAfterSourceCompletes() {
        new FlowableConcatWithSingle<>(Flowable.just(1, 2), Single.just(3)).test().assertResult(1, 2, 3);
        new FlowableConcatWithSingle<>(Flowable.<Integer>empty(), Single.just(3)).test().assertResult(3);
        new FlowableConcatWithSingle<>(Flowable.just(1), Single.just(3)).test(1).assertValues(1).assertNotComplete();
    }

    @Test
    public void completableConcatRunsInOrderAndStopsAtFirstError() {
        List<String> runs = new ArrayList<>();
        new CompletableConcatIterable(Arrays.asList(
                Completable.fromAction(() -> runs.add("a")),
                Completable.fromAction(() -> runs.add("b"))))
                .test().assertResult();
        new CompletableConcatIterable(Arrays.asList(
                Completable.error(new IllegalStateException()),
                Completable.fromAction(() -> runs.add("c"))))
                .test().assertFailure(IllegalStateException.class);
        assertEquals(Arrays.asList("a", "b"), runs);
    }

    @Test
    public void resultSubscriberEmitsHeldValueOnComplete() {
        TestSubscriber<Integer> ts = new TestSubscriber<>();
        ResultSubscriber<Integer, Integer> sum = new ResultSubscriber<Integer, Integer>(ts) {
            @Override
            public void onNext(Integer t) {
                value = value == null ? t : value + t;
            }
        };
        // It requests no data itself, so it is driven directly here
        sum.onSubscribe(new BooleanSubscription());
        sum.onNext(1);
        sum.onNext(2);
        sum.onComplete();
        ts.assertResult(3);
    }
}
