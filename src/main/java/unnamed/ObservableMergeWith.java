/*
 * Merges the items of a main Observable with at most one value from a MaybeSource into one
 * serialized downstream. The AtomicInteger value of MergeWithObserver is a work-in-progress
 * counter. A thread that moves it from 0 emits directly; other threads park their signal in the
 * queue or singleItem, and the thread holding the counter drains them. Downstream completes only
 * once both sources have finished. The first error from either source disposes the other one and
 * is delivered instead of the pending items.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableMergeWith<T> extends AbstractObservable<T, T> {

    final MaybeSource<? extends T> other;

    public ObservableMergeWith(Observable<T> source, MaybeSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        MergeWithObserver<T> parent = new MergeWithObserver<>(observer);
        // Downstream gets its Disposable before either source is subscribed, so it can dispose
        // before any item arrives.
        observer.onSubscribe(parent);
        source.subscribe(parent);
        other.subscribe(parent.otherObserver);
    }

    static final class MergeWithObserver<T> extends AtomicInteger implements Observer<T>, Disposable {

        private static final long serialVersionUID = -4592979584110982903L;

        final Observer<? super T> downstream;
        final AtomicReference<Disposable> mainDisposable;
        final OtherObserver<T> otherObserver;
        final AtomicThrowable error;

        /**
         * Created lazily by getQueue, and only when a main item cannot be emitted directly; offers
         * come only from onNext.
         */
        volatile SimplePlainQueue<T> queue;
        /**
         * Holds the Maybe's value while another emission is in progress; it is valid only while
         * otherState is STATE_PENDING_VALUE.
         */
        T singleItem;

        volatile boolean disposed;
        volatile boolean mainDone;
        /**
         * 0 while the Maybe is still running, STATE_PENDING_VALUE while singleItem waits, and
         * STATE_OTHER_COMPLETE once its value has been emitted or it completed empty.
         */
        volatile int otherState;

        static final int STATE_PENDING_VALUE = 1;
        static final int STATE_OTHER_COMPLETE = 2;

        MergeWithObserver(Observer<? super T> observer) {
            this.downstream = observer;
            this.mainDisposable = new AtomicReference<>();
            this.otherObserver = new OtherObserver<>(this);
            this.error = new AtomicThrowable();
        }

        @Override
        public void onComplete() {
            mainDone = true;
            drain();
        }

        @Override
        public void onNext(T t) {
            // Fast path with no emission in progress. If the decrement leaves a non-zero count,
            // another signal arrived during the emit. For example, onOtherValue raised the count
            // from 1 to 2, the decrement returns 1, and drainLoop then delivers the parked value.
            if (compareAndSet(0, 1)) {
                downstream.onNext(t);
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                // Slow path: the item is queued before the increment. This thread drains only if
                // the count was 0, meaning the earlier holder had already left.
                getQueue().offer(t);
                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void onError(Throwable ex) {
            // addThrowable fails once drainLoop has terminated the container, so a late error goes
            // to the global RxJavaPlugins handler.
            if (error.addThrowable(ex)) {
                DisposableHelper.dispose(otherObserver);
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(mainDisposable.get());
        }

        @Override
        public void dispose() {
            disposed = true;
            DisposableHelper.dispose(mainDisposable);
            DisposableHelper.dispose(otherObserver);

            // Buffers are cleared here only if no drain is running; otherwise the running
            // drainLoop sees disposed and clears them.
            if (getAndIncrement() == 0) {
                queue = null;
                singleItem = null;
            }
        }

        void onOtherValue(T value) {
            if (compareAndSet(0, 1)) {
                downstream.onNext(value);
                // A value emitted directly means the Maybe is done. The count is not decremented,
                // so drainLoop always follows and can complete the stream if the main source is
                // already finished.
                otherState = STATE_OTHER_COMPLETE;
            } else {
                singleItem = value;
                otherState = STATE_PENDING_VALUE;
                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.set(mainDisposable, d);
        }

        void onOtherError(Throwable ex) {
            if (error.addThrowable(ex)) {
                DisposableHelper.dispose(mainDisposable);
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        void onOtherComplete() {
            otherState = STATE_OTHER_COMPLETE;
            drain();
        }

        SimplePlainQueue<T> getQueue() {
            SimplePlainQueue<T> q = queue;
            if (q == null) {
                q = new SpscLinkedArrayQueue<>(Observable.bufferSize());
                queue = q;
            }
            return q;
        }

        void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        void drainLoop() {

            Observer<? super T> a = downstream;
            // missed tracks signals counted since the last check. The loop exits only when
            // subtracting it brings the counter to 0, so no signal is lost between the last poll
            // and leaving.
            int missed = 1;

            for (;;) {

                if (disposed) {
                    singleItem = null;
                    queue = null;
                    return;
                }

                if (error.get() != null) {
                    singleItem = null;
                    queue = null;
                    // terminate() hands over the collected error and marks the container
                    // terminated, so later errors fail addThrowable.
                    a.onError(error.terminate());
                    return;
                }

                int os = otherState;
                if (os == STATE_PENDING_VALUE) {
                    T value = singleItem;
                    singleItem = null;
                    otherState = STATE_OTHER_COMPLETE;
                    a.onNext(value);
                    os = STATE_OTHER_COMPLETE;
                }

                // mainDone is read before polling. If it is true and the poll is empty, no further
                // main item can follow, which makes the completion test below sound.
                boolean d = mainDone;
                SimplePlainQueue<T> q = queue;
                T value = q != null ? q.poll() : null;
                boolean empty = value == null;

                if (d && empty && os == STATE_OTHER_COMPLETE) {
                    queue = null;
                    a.onComplete();
                    return;
                }

                if (empty) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    a.onNext(value);
                }
            }
        }

        /**
         * OtherObserver is itself the reference holding the Maybe's Disposable, so
         * DisposableHelper.dispose(otherObserver) cancels the Maybe subscription.
         */
        static final class OtherObserver<T> extends AtomicReference<Disposable>
        implements MaybeObserver<T> {

            private static final long serialVersionUID = -2935427570954647017L;
            final MergeWithObserver<T> parent;

            OtherObserver(MergeWithObserver<T> parent) {
                this.parent = parent;
            }

            @Override
            public void onComplete() {
                parent.onOtherComplete();
            }

            @Override
            public void onError(Throwable ex) {
                parent.onOtherError(ex);
            }

            @Override
            public void onSuccess(T value) {
                parent.onOtherValue(value);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.set(this, d);
            }
        }
    }
}
