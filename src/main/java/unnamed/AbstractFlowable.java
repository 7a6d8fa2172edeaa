package unnamed;

import io.reactivex.Flowable;

/**
 * 持有上游的Flowable基类
 */
abstract class AbstractFlowable<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    AbstractFlowable(Flowable<T> source) {
        this.source = source;
    }
}
