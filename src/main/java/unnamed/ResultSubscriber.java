/*
 * RxJava subscriber that reduces an upstream to at most one result. Subclasses are expected to
 * place it in value as items arrive. On completion, a held value goes out through complete, and no
 * value means a bare completion.
 */
package unnamed;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits the held value, if any, to the downstream when the upstream completes.
 */
public abstract class ResultSubscriber<T, R> extends DeferredScalarSubscription<R> implements Subscriber<T> {

	private static final long serialVersionUID = -266195175408988651L;
	protected Subscription subscription;

	public ResultSubscriber(Subscriber<? super R> downstream) {
		super(downstream);
	}

	@Override
	public void onComplete() {
		R v = value;
		if (v != null) {
			value = null;
			// complete delivers v, then completion, honoring downstream request state.
			complete(v);
		} else {
			downstream.onComplete();
		}
	}

	@Override
	public void onError(Throwable t) {
		value = null;
		downstream.onError(t);
	}

	@Override
	public void cancel() {
		// Clears the held value through the parent class, then cancels upstream.
		super.cancel();
		subscription.cancel();
	}

	@Override
	public void onSubscribe(Subscription s) {
		// validate rejects a second subscription, so only the first is kept and forwarded.
		if (SubscriptionHelper.validate(this.subscription, s)) {
			this.subscription = s;
			downstream.onSubscribe(this);
		}
	}
}
