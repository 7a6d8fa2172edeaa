/*
 * Maps the single value of a SingleSource to an ObservableSource and relays every item, error and
 * completion of that inner source downstream. One FlatMapSubscriber serves both stages: it first
 * receives the single's success, then subscribes itself to the mapped source. The Disposable it
 * holds in its AtomicReference is replaced at each stage, so dispose cancels whichever stage is
 * currently running. An error from the single or from the mapper ends the stream before any item
 * is emitted.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapObservable<T, R> extends Observable<R> {
    final SingleSource<T> source;
    final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public FlatMapObservable(SingleSource<T> source,
                             Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> s) {
        FlatMapSubscriber<T, R> flatMapSubscriber = new FlatMapSubscriber<T, R>(s, mapper);
        // Downstream receives its Disposable before the source is subscribed, so it can cancel
        // even before the single answers.
        s.onSubscribe(flatMapSubscriber);
        source.subscribe(flatMapSubscriber);
    }

    static final class FlatMapSubscriber<T, R> extends AtomicReference<Disposable>
            implements Observer<R>, Disposable, SingleObserver<T> {
        private static final long serialVersionUID = -8948264376121066672L;

        final Observer<? super R> downstream;

        final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        FlatMapSubscriber(Observer<? super R> actual,
                          Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onNext(R t) {
            downstream.onNext(t);
        }

        /**
         * Receives errors from both the single and the inner observable.
         */
        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The same object is subscribed twice, first to the single and then to the inner
            // source; replace swaps the stored Disposable without disposing the finished one, and
            // disposes the new one at once if this subscriber was already disposed.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onSuccess(T value) {
            ObservableSource<? extends R> p;
            try {
                // A null mapper result becomes a NullPointerException sent to onError; fatal
                // errors are rethrown rather than delivered.
                p = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            // Items from the inner source now arrive at onNext and are forwarded as they come.
            p.subscribe(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

    }

}
