package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * Base Maybe class that holds an upstream
 */
abstract class AbstractMaybeWithUpstream<T, R> extends Maybe<R> {

    /**
     * Upstream that the subclass subscribes to; it is set once, in the constructor.
     */
    protected final MaybeSource<T> source;

    AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
