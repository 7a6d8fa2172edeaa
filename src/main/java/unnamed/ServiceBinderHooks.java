package unnamed;

import android.os.IInterface;

/**
 * Stand-in for putting a hooked binder into the system's service cache, which only the system
 * can do: attach changes nothing on this host.
 */
public class ServiceBinderHooks {

    public static final ServiceBinderHooks INSTANCE = new ServiceBinderHooks();

    /**
     * Has no effect; the binder is neither stored nor used.
     */
    public void attach(IInterface binder) {
    }
}
