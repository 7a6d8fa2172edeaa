package unnamed;

/**
 * Marker: the next real start in this process is one the engine let through.
 */
public class ActivityGate {
    private static final ActivityGate INSTANCE = new ActivityGate();
    /**
     * volatile, so a mark set on one thread is seen by the thread that makes the next start.
     */
    private volatile boolean ready;

    public static ActivityGate getInstance() {
        return INSTANCE;
    }

    public void markReady() {
        ready = true;
    }
}
