/*
 * Scan operator with a seed: each subscription calls seedSupplier for its own starting value, so
 * subscribers never share one accumulation. The source is then subscribed through
 * ObservableScan.ScanSeedObserver, which receives that seed and the accumulator.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ObservableScanSeed<T, R> extends Observable<R> {
	final ObservableSource<T> source;

	final Callable<R> seedSupplier;

	final BiFunction<R, ? super T, R> accumulator;

	public ObservableScanSeed(ObservableSource<T> source,
			Callable<R> seedSupplier,
			BiFunction<R, ? super T, R> accumulator) {
		this.source = source;
		this.seedSupplier = seedSupplier;
		this.accumulator = accumulator;
	}

	@Override
	protected void subscribeActual(Observer<? super R> t) {
		R r;

		// If the supplier throws or returns null, the observer gets onError through
		// EmptyDisposable and the source is never subscribed. throwIfFatal rethrows fatal errors
		// instead.
		try {
			r = ObjectHelper.requireNonNull(seedSupplier.call(),
					"The seedSupplier returned a null value");
		} catch (Throwable ex) {
			Exceptions.throwIfFatal(ex);
			EmptyDisposable.error(ex, t);
			return;
		}

		source.subscribe(new ObservableScan.ScanSeedObserver<T, R>(t,
				accumulator, r));
	}
}
