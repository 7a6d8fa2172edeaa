/*
 * Narrows SimpleQueue so that poll declares no checked exception and may return null.
 */
package unnamed;

import io.reactivex.annotations.Nullable;
import io.reactivex.internal.fuseable.SimpleQueue;

public interface PollableQueue<T> extends SimpleQueue<T>
{
	@Override
	@Nullable
	T poll();
}
