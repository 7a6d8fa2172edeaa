package unnamed;

import io.reactivex.Flowable;

/**
 * Base Flowable class that holds an upstream
 */
abstract class AbstractFlowable<T, R> extends Flowable<R> {

    /**
     * Upstream that the subclass subscribes to; it is set once, in the constructor.
     */
    protected final Flowable<T> source;

    AbstractFlowable(Flowable<T> source) {
        this.source = source;
    }
}
