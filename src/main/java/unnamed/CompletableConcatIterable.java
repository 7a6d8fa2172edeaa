/*
 * Runs Completable sources one after another, drawing them from a fresh iterator for each
 * subscriber. subscribeActual gives the downstream a SequentialDisposable and starts drain.
 * ConcatSubscriber observes each inner source, swaps that source's disposable into the holder, and
 * on completion calls drain again to pull the next one. Disposing the holder stops the loop before
 * the next source is taken.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes to each CompletableSource from the iterable in turn, starting the next only after the
 * previous one completes. The first error ends the sequence.
 */
public final class CompletableConcatIterable extends Completable {
  final Iterable<? extends CompletableSource> sources;

  public CompletableConcatIterable(Iterable<? extends CompletableSource> sources) {
    this.sources = sources;
  }

  @Override
  public void subscribeActual(CompletableObserver downstream) {
    Iterator<? extends CompletableSource> it;
    try {
      // An iterator() that throws or returns null is reported through EmptyDisposable.error, so
      // the observer still gets onSubscribe before onError.
      it = ObjectHelper.requireNonNull(sources.iterator(), "The iterator returned is null");
    } catch (Throwable e) {
      Exceptions.throwIfFatal(e);
      EmptyDisposable.error(e, downstream);
      return;
    }
    ConcatSubscriber parent = new ConcatSubscriber(downstream, it);
    // onSubscribe comes before drain so the downstream can dispose even while early sources run
    // synchronously.
    downstream.onSubscribe(parent.sd);
    parent.drain();
  }

  static final class ConcatSubscriber extends AtomicInteger implements CompletableObserver {

    private static final long serialVersionUID = -7965400327305809232L;
    final CompletableObserver downstream;
    final Iterator<? extends CompletableSource> sources;
    final SequentialDisposable sd;

    ConcatSubscriber(CompletableObserver downstream, Iterator<? extends CompletableSource> sources) {
      this.downstream = downstream;
      this.sources = sources;
      this.sd = new SequentialDisposable();
    }

    @Override
    public void onComplete() {

      drain();
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
      sd.replace(d);
    }

    void drain() {
      if (sd.isDisposed()) {
        return;
      }

      // The counter lets only one loop run; re-entrant calls just request another pass.
      if (getAndIncrement() != 0) {
        return;
      }

      Iterator<? extends CompletableSource> sources = this.sources;

      do {
        if (sd.isDisposed()) {
          return;
        }

        boolean b;

        try {
          b = sources.hasNext();
        } catch (Throwable e) {
          Exceptions.throwIfFatal(e);
          downstream.onError(e);
          return;
        }

        // An empty iterable completes the downstream on the first pass.
        if (!b) {
          downstream.onComplete();
          return;
        }

        CompletableSource cs;

        try {
          cs = ObjectHelper.requireNonNull(sources.next(), "The CompletableSource returned is null");
        } catch (Throwable e) {
          Exceptions.throwIfFatal(e);
          downstream.onError(e);
          return;
        }

        // Suppose cs completes synchronously here: onComplete's drain only raises the counter from
        // 1 to 2, and decrementAndGet returns 1, so the loop fetches the next source instead of
        // recursing. If cs completes later, the counter falls to 0, the loop exits, and the later
        // onComplete starts it again.
        cs.subscribe(this);

      } while (decrementAndGet() != 0);
    }
  }
}
