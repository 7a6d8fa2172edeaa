package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * 持有上游的Maybe基类
 */
abstract class AbstractObservableWithUpstream<T, R> extends Maybe<R> {

    protected final MaybeSource<T> source;

    AbstractObservableWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
