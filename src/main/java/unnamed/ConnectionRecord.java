package unnamed;

import android.app.IServiceConnection;
import android.os.IBinder;

/**
 * One connection from a client to a service.
 */
public class ConnectionRecord {
    public final ServiceBinding binding;
    public final IServiceConnection connection;
    /**
     * Set separately after construction; it is null until then.
     */
    public IBinder.DeathRecipient deathRecipient;

    public ConnectionRecord(ServiceBinding binding, IServiceConnection connection) {
        this.binding = binding;
        this.connection = connection;
    }
}
