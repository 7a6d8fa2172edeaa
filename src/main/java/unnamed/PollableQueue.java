package unnamed;

public interface PollableQueue<T> extends SimpleQueue<T>
{
	@Override
	@Nullable2
	T poll();
}
