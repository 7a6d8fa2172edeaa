package unnamed;

/**
 * Server-side implementation of the service center.
 */
public class ServiceCenterImpl extends ServiceCenter.Stub {
    /**
     * Created once at class load; getInstance always returns this object.
     */
    private static final ServiceCenterImpl INSTANCE = new ServiceCenterImpl();
    // Records of clone services
    final ActiveServiceManager activeServices = new ActiveServiceManager();

    public static ServiceCenterImpl getInstance() {
        return INSTANCE;
    }
}
