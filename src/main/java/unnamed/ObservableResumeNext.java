/*
 * Passes a source's events to a downstream observer. On the source's first error, it asks
 * resumeFunction for a fallback and subscribes the same ResumeNextObserver to it. The downstream
 * holds one SequentialDisposable whose content is replaced first by the source's disposable and
 * then by the fallback's, so a single dispose reaches whichever is active. The started flag
 * separates the first error, which may trigger the fallback, from later ones, which are passed on.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * On the source's first error, switches to the ObservableSource that resumeFunction returns for that
 * error.
 */
public final class ObservableResumeNext<T> extends AbstractObservable<T, T> {
  final Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;
  final boolean delayError;

  public ObservableResumeNext(ObservableSource<T> source,
                              Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction,
                              boolean delayError) {
    super(source);
    this.resumeFunction = resumeFunction;
    this.delayError = delayError;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    ResumeNextObserver<T> parent = new ResumeNextObserver<T>(observer, resumeFunction, delayError);
    observer.onSubscribe(parent.sd);
    source.subscribe(parent);
  }

  static final class ResumeNextObserver<T> implements Observer<T> {
    final Observer<? super T> downstream;
    final Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction;
    final boolean delayError;
    final SequentialDisposable sd;

    /**
     * done is set only by onComplete; it silences later onNext calls and routes late errors to
     * RxJavaPlugins.
     */
    boolean done;

    boolean started;

    ResumeNextObserver(Observer<? super T> downstream,
                       Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction,
                       boolean delayError) {
      this.downstream = downstream;
      this.resumeFunction = resumeFunction;
      this.delayError = delayError;
      this.sd = new SequentialDisposable();
    }

    @Override
    public void onComplete() {
      if (done) {
        return;
      }
      done = true;
      started = true;
      downstream.onComplete();
    }

    @Override
    public void onNext(T value) {
      if (done) {
        return;
      }
      downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
      // Once started, any further error goes downstream, or to RxJavaPlugins if the sequence has
      // already completed.
      if (started) {
        if (done) {
          RxJavaPlugins.onError(e);
          return;
        }
        downstream.onError(e);
        return;
      }
      started = true;
      // With delayError set, Errors and other non-Exception throwables skip the fallback: an
      // AssertionError goes straight downstream, while an IOException still reaches
      // resumeFunction.
      if (delayError && !(e instanceof Exception)) {
        downstream.onError(e);
        return;
      }

      ObservableSource<? extends T> p;

      try {
        p = resumeFunction.apply(e);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        // Both failures are reported together: the source's error and the function's.
        downstream.onError(new CompositeException(e, ex));
        return;
      }
      if (p == null) {
        NullPointerException npe = new NullPointerException("Observable is null");
        npe.initCause(e);
        downstream.onError(npe);
        return;
      }

      p.subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
      sd.replace(d);
    }
  }
}
