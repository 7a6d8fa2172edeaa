package unnamed;

/**
 * Server-side implementation of the service center.
 */
public class ActivityBinderService extends ServiceCenter.Stub {
    private static final ActivityBinderService INSTANCE = new ActivityBinderService();
    // Records of clone services
    final ActiveServiceManager activeServices = new ActiveServiceManager();

    public static ActivityBinderService getInstance() {
        return INSTANCE;
    }
}
