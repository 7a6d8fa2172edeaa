package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * 持有上游的Observable基类
 */
abstract class AbstractObservable<T, U> extends Observable<U> {

    protected final ObservableSource<T> source;

    AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
