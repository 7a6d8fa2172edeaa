package unnamed;

import android.app.IApplicationThread;
import android.content.Intent;

/**
 * Stand-in for asking a clone process's main thread to bind a service again after it went down,
 * which only the system can do: rebind does nothing here.
 */
public class ServiceRebinder {
    public static final ServiceRebinder instance = new ServiceRebinder();

    public void rebind(IApplicationThread thread, ServiceRecord serviceRecord, Intent intent) {
    }
}
