package unnamed;

/**
 * 标记: 本进程接下来的一次真实启动是引擎放行的.
 */
public class ActivityGate {
    private static final ActivityGate INSTANCE = new ActivityGate();
    private volatile boolean ready;

    public static ActivityGate getInstance() {
        return INSTANCE;
    }

    public void markReady() {
        ready = true;
    }
}
