package unnamed;

import android.app.IApplicationThread;
import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

/**
 * Stand-in for driving a clone process's main thread (creating, starting, binding, unbinding and
 * destroying its services), which only the system can do: the schedule* calls do nothing here.
 * notifyConnected hands the published binder to the client's connection.
 */
public class ServiceBridge {

    /**
     * The schedule methods return at once; callers get no error and nothing happens in the service
     * process.
     */
    public static void scheduleCreate(IApplicationThread thread, ServiceRecord serviceRecord, ServiceInfo serviceInfo, int processState) {
    }

    public static void scheduleStart(IApplicationThread thread, ServiceRecord serviceRecord, int startId, int flags, int taskRemoved, Intent intent) {
    }

    public static void scheduleBind(IApplicationThread thread, ServiceRecord serviceRecord, Intent intent, boolean rebind, int processState) {
    }

    public static void scheduleUnbind(IApplicationThread thread, ServiceRecord serviceRecord, Intent intent) {
    }

    public static void scheduleDestroy(IApplicationThread thread, ServiceRecord serviceRecord) {
    }

    /**
     * A RemoteException from the client's connection propagates to the caller.
     */
    public static void notifyConnected(IServiceConnection connection, ComponentName name, ServiceBinding binding, boolean dead) throws RemoteException {
        // binding.binder is passed as it stands, null included when nothing was published yet.
        ConnectionNotifier.instance.dispatchConnected(connection, name, binding.binder, dead);
    }
}
