package unnamed;

import android.app.IServiceConnection;

/**
 * One connection from a client to a service.
 */
public class ConnectionRecord {
    public final ServiceBinding binding;
    public final IServiceConnection connection;

    public ConnectionRecord(ServiceBinding binding, IServiceConnection connection) {
        this.binding = binding;
        this.connection = connection;
    }
}
