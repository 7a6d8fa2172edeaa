package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * Base Maybe class that holds an upstream
 */
abstract class AbstractObservableWithUpstream<T, R> extends Maybe<R> {

    protected final MaybeSource<T> source;

    AbstractObservableWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
