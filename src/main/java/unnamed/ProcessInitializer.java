package unnamed;

/**
 * Stand-in: 服务端进程启动时替换系统服务的 binder 是系统才能做的事, 这里什么也不做.
 */
public class ProcessInitializer {
    private static final ProcessInitializer INSTANCE = new ProcessInitializer();

    public static ProcessInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
    }
}
