package unnamed;

import android.app.IServiceConnection;

/**
 * 客户端对服务的一个连接.
 */
public class ConnectionRecord {
    public final ServiceBinding binding;
    public final IServiceConnection connection;

    public ConnectionRecord(ServiceBinding binding, IServiceConnection connection) {
        this.binding = binding;
        this.connection = connection;
    }
}
