package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybe<T, R> extends ObservableSource2<R> {

    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    final SingleSource<? extends T> source;

    public FlatMapMaybe(SingleSource<? extends T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    protected void subscribeActual(final Observer2<? super R> observer) {
        this.source.subscribe(new FlatMapObserver<>(observer, this.mapper));
    }

    static final class FlatMapObserver<T, R>
            extends AtomicReference<Disposable>
            implements Disposable,  SingleObserver<T> {

        private static final long serialVersionUID = -5843758257109742742L;

        final Observer2<? super R> downstream;
        final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        FlatMapObserver(Observer2<? super R> actual, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            MaybeSource<? extends R> next;
            try {
                next = (MaybeSource) ObjectHelper.requireNonNull(this.mapper.apply(t), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }
            if (!isDisposed()) {
                next.subscribe(new ForwardObserver(this, this.downstream));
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

    static final class ForwardObserver<R> implements Observer2<R> {

        final AtomicReference<Disposable> upstream;
        final Observer2<? super R> downstream;

        ForwardObserver(AtomicReference<Disposable> upstream, Observer2<? super R> downstream) {
            this.upstream = upstream;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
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
        public void onNext(R r) {
            this.downstream.onNext(r);
        }
    }
}
