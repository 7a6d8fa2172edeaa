/*
 * Wraps a Maybe so that a given Action runs once after the downstream has received success, error
 * or completion, or once after the subscription is disposed. Each subscription inserts a
 * DoFinallyObserver between the source and the real observer. It forwards every signal downstream
 * first and then triggers the action, with the AtomicInteger it extends acting as a one-shot gate.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * doFinally，下游收到数据、完成、出错或被取消时执行一次onFinally.run()
 */
public final class MaybeDoFinally<T> extends AbstractMaybeWithUpstream<T, T> {
    final Action onFinally;

    public MaybeDoFinally(MaybeSource<T> source, Action onFinally) {
        super(source);
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
    	//被观察者订阅观察者，这里的观察者是DoFinallyObserver
        source.subscribe(new DoFinallyObserver<>(observer, onFinally));
    }

	//DoFinallyObserver充当了中间人的作用，被观察者首先通知DoFinallyObserver，DoFinallyObserver完成处理后再通知真正的观察者
    static final class DoFinallyObserver<T> extends AtomicInteger implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = 4109457741734051389L;

        final MaybeObserver<? super T> downstream;

        final Action onFinally;

        /**
         * Set once in onSubscribe; dispose and isDisposed depend on it.
         */
        Disposable upstream;//被观察者给我们的临时工留的代理

        DoFinallyObserver(MaybeObserver<? super T> observer, Action onFinally) {
            this.downstream = observer;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
        	// validate rejects a second onSubscribe, so upstream and the downstream handshake
        	// happen only once.
        	if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                //相当于假装自己是被观察者，通过onNext等方法传递数据给真正的观察者。
                downstream.onSubscribe(this);
            }
        }

        /**
         * The downstream handler runs before the action, so the action sees the value already
         * delivered.
         */
        @Override
        public void onSuccess(T t) {
        	//将数据传背观察者
            downstream.onSuccess(t);

            runFinally();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);

            runFinally();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();

            runFinally();
        }

        /**
         * After dispose, a terminal signal that still arrives finds the gate closed and does not
         * run the action again.
         */
        @Override
        public void dispose() {
            upstream.dispose();

            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        /**
         * The compare-and-set from 0 to 1 lets only the first caller run the action. A throw from
         * the action goes to RxJavaPlugins.onError instead of back to the signalling thread.
         */
        void runFinally() {
            if (compareAndSet(0, 1)) {
                try {
                    onFinally.run();//上边的if保证了这里只执行一次
                } catch (Throwable ex) {
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
