package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes to each ServiceLink from the iterable in turn, starting the next only after the
 * previous one completes. The first error ends the sequence.
 */
public final class CompletableConcatIterable extends BaseObservable {
  final Iterable<? extends ServiceLink> sources;

  public CompletableConcatIterable(Iterable<? extends ServiceLink> sources) {
    this.sources = sources;
  }

  @Override
  public void subscribeActual(Subscriber downstream) {
    Iterator<? extends ServiceLink> it;
    try {
      // If iterator() throws or returns null, the downstream gets the error through
      // EmptyDisposable and no source is subscribed.
      it = ObjectHelper.requireNonNull(sources.iterator(), "The iterator returned is null");
    } catch (Throwable e) {
      RxJavaPlugins.throwIfFatal(e);
      EmptyDisposable.error(e, downstream);
      return;
    }
    ConcatSubscriber parent = new ConcatSubscriber(downstream, it);
    // Handing over the arbiter before drain lets the downstream cancel during the first
    // synchronous subscription.
    downstream.onSubscribe(parent.sd);
    parent.drain();
  }

  static final class ConcatSubscriber extends AtomicInteger implements Subscriber {

    private static final long serialVersionUID = -7965400327305809232L;
    final Subscriber downstream;
    final Iterator<? extends ServiceLink> sources;
    final SubscriptionArbiter sd;

    ConcatSubscriber(Subscriber downstream, Iterator<? extends ServiceLink> sources) {
      this.downstream = downstream;
      this.sources = sources;
      this.sd = new SubscriptionArbiter();
    }

    @Override
    public void onComplete() {

      drain();
    }

    @Override
    public void onError(Throwable e) {
      // No further drain happens, so the remaining sources are never subscribed.
      downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
      // Each source's disposable goes into the same arbiter, so a cancel reaches whichever source
      // is active.
      sd.setDisposable(d);
    }

    void drain() {
      if (sd.isCancelled()) {
        return;
      }

      // The counter lets only one loop run; re-entrant calls just request another pass.
      if (getAndIncrement() != 0) {
        return;
      }

      Iterator<? extends ServiceLink> sources = this.sources;

      do {
        if (sd.isCancelled()) {
          return;
        }

        boolean b;

        try {
          b = sources.hasNext();
        } catch (Throwable e) {
          RxJavaPlugins.throwIfFatal(e);
          downstream.onError(e);
          return;
        }

        // An empty iterable completes at once.
        if (!b) {
          downstream.onComplete();
          return;
        }

        ServiceLink cs;

        try {
          cs = ObjectHelper.requireNonNull(sources.next(), "The CompletableSource returned is null");
        } catch (Throwable e) {
          RxJavaPlugins.throwIfFatal(e);
          downstream.onError(e);
          return;
        }

        // A source that completes synchronously calls drain again from inside this call. That call
        // only bumps the counter, and the loop condition picks up the next source.
        cs.subscribe(this);

      } while (decrementAndGet() != 0);
    }
  }
}
