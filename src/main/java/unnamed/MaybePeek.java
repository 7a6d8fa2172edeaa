/*
 * Passes a maybe source's signals through unchanged while running a side-effect callback at
 * subscription, success, error, completion, disposal and after termination. PeekObserver sits
 * between source and downstream, and its upstream field doubles as the terminal flag: once it is
 * DISPOSED, later success and completion signals are dropped and a later error goes to
 * RxJavaPlugins. A callback that throws turns its signal into an error, which then runs the error
 * callback and the after-terminate callback like any other error.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class MaybePeek<T> extends AbstractMaybeWithUpstream<T, T> {
    final Consumer<? super Disposable> onSubscribe;
    final Consumer<? super T> onSuccess;
    final Consumer<? super Throwable> onError;
    final Action onComplete;
    final Action onAfterTerminate;
    final Action onDispose;

    public MaybePeek(MaybeSource<T> source, Consumer<? super Disposable> onSubscribe, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate, Action onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(final MaybeObserver<? super T> observer) {
        this.source.subscribe(new PeekObserver<>(observer, this));
    }

    static final class PeekObserver<T> implements MaybeObserver<T>,  Disposable {
        final MaybeObserver<? super T> downstream;
        final MaybePeek<T> parent;
        Disposable upstream;
        PeekObserver(MaybeObserver<? super T> actual, MaybePeek<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only when no upstream is held yet; a second disposable is
            // disposed instead of reaching the callback.
            if (DisposableHelper.validate(this.upstream, d)) {
                try {
                    this.parent.onSubscribe.accept(d);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Upstream is cancelled and marked terminal, and EmptyDisposable.error gives
                    // downstream an empty disposable and then the error, so it still sees
                    // onSubscribe before onError.
                    d.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(ex, this.downstream);
                    return;
                }
                // Stored before downstream.onSubscribe so that a dispose call made from inside
                // that call reaches d.
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onSuccess.accept(t);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The value is not delivered; downstream receives the callback's exception in
                    // its place.
                    signalError(ex);
                    return;
                }
                // Marked terminal before forwarding, so a signal arriving during or after
                // downstream.onSuccess is dropped.
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onSuccess(t);
                runAfterTerminate();
            }
        }

        /**
         * If the error callback itself throws, both exceptions go downstream together: a source
         * error A with a callback failure B arrives as CompositeException(A, B).
         */
        void signalError(Throwable ex) {
            try {
                this.parent.onError.accept(ex);
            } catch (Throwable ex2) {
                Exceptions.throwIfFatal(ex2);
                ex = new CompositeException(ex, ex2);
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(ex);
            runAfterTerminate();
        }

        @Override
        public void onError(Throwable ex) {
            // An error after termination has no downstream left and is reported to the global
            // handler as undeliverable.
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(ex);
            } else {
                signalError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onComplete.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    signalError(ex);
                    return;
                }
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onComplete();
                runAfterTerminate();
            }
        }

        /**
         * A failing dispose callback is reported globally and does not stop upstream from being
         * disposed.
         */
        @Override
        public void dispose() {
            try {
                this.parent.onDispose.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        /**
         * Runs only after downstream has its terminal signal, so a failure here cannot go
         * downstream and is sent to RxJavaPlugins.
         */
        void runAfterTerminate() {
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
