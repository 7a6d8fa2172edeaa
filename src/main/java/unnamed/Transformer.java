/*
 * A function that turns an Observable of T into a non-null result of type R.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public interface Transformer<T, R> {
    @NonNull
    R transform(@NonNull Observable<T> source);
}
