/*
 * Turns the one value of a single source into a maybe source chosen by the mapper, and relays that
 * maybe source's success, completion or error downstream. FlatMapObserver subscribes to the single
 * and is itself the atomic holder of the current upstream disposable: first the single's, then,
 * through ForwardObserver, the inner source's. Downstream receives this holder once, so disposing
 * it cancels whichever stage is active. A mapper failure or an error from the single goes straight
 * downstream.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybe<T, R> extends Maybe<R> {

    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    final SingleSource<? extends T> source;

    public FlatMapMaybe(SingleSource<? extends T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    protected void subscribeActual(final MaybeObserver<? super R> observer) {
        this.source.subscribe(new FlatMapObserver<>(observer, this.mapper));
    }

    static final class FlatMapObserver<T, R>
            extends AtomicReference<Disposable>
            implements Disposable,  SingleObserver<T> {

        private static final long serialVersionUID = -5843758257109742742L;

        final MaybeObserver<? super R> downstream;
        final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        FlatMapObserver(MaybeObserver<? super R> actual, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first disposable; downstream is handed this holder rather
            // than d, so later swaps of the held disposable stay invisible to it.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            MaybeSource<? extends R> next;
            try {
                // A null result from the mapper becomes a NullPointerException and reaches
                // downstream through the catch below.
                next = ObjectHelper.requireNonNull(this.mapper.apply(t), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                // Fatal errors are rethrown rather than delivered as onError.
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }
            // If downstream disposed while the mapper ran, the inner source is never subscribed.
            if (!isDisposed()) {
                next.subscribe(new ForwardObserver<>(this, this.downstream));
            }
        }

        @Override
        public void onError(Throwable ex) {
            this.downstream.onError(ex);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }

    /**
     * Never calls downstream.onSubscribe, because downstream already holds the outer
     * FlatMapObserver as its disposable.
     */
    static final class ForwardObserver<R> implements MaybeObserver<R> {

        final AtomicReference<Disposable> upstream;
        final MaybeObserver<? super R> downstream;

        ForwardObserver(AtomicReference<Disposable> upstream, MaybeObserver<? super R> downstream) {
            this.upstream = upstream;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Swaps the inner disposable into the shared holder without disposing the single's,
            // which has already succeeded; if the holder is already disposed, replace disposes d
            // instead.
            DisposableHelper.replace(this.upstream, d);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onSuccess(R r) {
            this.downstream.onSuccess(r);
        }
    }
}
