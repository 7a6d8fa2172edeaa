package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base Observable class that holds an upstream
 */
abstract class AbstractObservable<T, U> extends Observable<U> {

    /**
     * Upstream that the subclass subscribes to; it is set once, in the constructor.
     */
    protected final ObservableSource<T> source;

    AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
