package unnamed;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for delivering a service connection on the client process's main thread, which only the
 * system can do: it calls the client's connection directly.
 */
public class ConnectionNotifier {
    public static final ConnectionNotifier instance = new ConnectionNotifier();

    public void dispatchConnected(IServiceConnection connection, ComponentName name, IBinder binder, boolean dead) throws RemoteException {
        // Called directly on the calling thread; any RemoteException from the connection reaches
        // the caller.
        connection.connected(name, binder, dead);
    }
}
