package unnamed;

/**
 * 服务中心的服务端实现.
 */
public class ActivityBinderService extends ServiceCenter.Stub {
    private static final ActivityBinderService INSTANCE = new ActivityBinderService();
    // 分身服务的记录
    final ActiveServiceManager activeServices = new ActiveServiceManager();

    public static ActivityBinderService getInstance() {
        return INSTANCE;
    }
}
