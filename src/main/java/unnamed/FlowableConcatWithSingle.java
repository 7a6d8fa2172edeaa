/*
 * Relays each item of the source Flowable, then on source completion subscribes to a SingleSource
 * and emits its success value as the last item before completing. One inner subscriber acts as
 * both the upstream Subscriber and the SingleObserver for the other source, so request accounting
 * spans both phases. Errors from either phase go straight downstream.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits the items of the source and, once the source completes, subscribes to the
 * fallback single source and emits its value.
 *
 * @param <T> the value type of the sequences
 */
public final class FlowableConcatWithSingle<T> extends AbstractFlowable<T, T> {
    final SingleSource<? extends T> other;

    public FlowableConcatWithSingle(Flowable<T> source, SingleSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> t) {
        source.subscribe(new ConcatWithSubscriber<T>(t, other));
    }

    static final class ConcatWithSubscriber<T>
    extends SinglePostCompleteSubscriber<T, T>
    implements SingleObserver<T> {

        private static final long serialVersionUID = -7346385463600070225L;

        SingleSource<? extends T> fallback;

        final AtomicReference<Disposable> otherDisposable;

        ConcatWithSubscriber(Subscriber<? super T> actual, SingleSource<? extends T> fallback) {
            super(actual);
            this.fallback = fallback;
            this.otherDisposable = new AtomicReference<Disposable>();
        }

        @Override
        public void onComplete() {
            // Marks upstream as finished so a later cancel() does not cancel the completed source
            // through super.cancel().
            upstream = SubscriptionHelper.CANCELLED;

            // Reads and clears the field so the reference is released once the single is
            // subscribed.
            SingleSource<? extends T> f = fallback;
            fallback = null;

            f.subscribe(this);
        }

        @Override
        public void onNext(final T t) {
            // Counts emitted items so SinglePostCompleteSubscriber can deduct them from the
            // requested amount before emitting the final value.
            produced++;

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }

        @Override
        public void onSubscribe(Disposable s) {
            // If cancel already disposed the holder, replace disposes this new Disposable at once.
            DisposableHelper.replace(otherDisposable, s);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Also disposes the single's subscription, covering cancellation during the second
            // phase.
            DisposableHelper.dispose(otherDisposable);
        }
    }
}
