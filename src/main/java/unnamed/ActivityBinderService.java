package unnamed;

/**
 * 服务中心的服务端实现.
 */
public class ActivityBinderService extends ServiceCenter.Stub {
    private static final ActivityBinderService INSTANCE = new ActivityBinderService();

    public static ActivityBinderService getInstance() {
        return INSTANCE;
    }
}
