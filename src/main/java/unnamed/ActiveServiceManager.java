/*
 * Keeps track of the services run for hosted apps, one table per user, and forwards their
 * lifecycle steps to the service's process through ServiceBridge. startServiceLocked creates a
 * ServiceRecord, schedules its creation and sends queued start items. bindService and
 * publishServiceLocked pair each client connection with a ServiceBinding and notify clients once a
 * binder exists. unbindServiceLocked, stopServiceToken and stopServiceById tear bindings and
 * services down. Every lookup goes through servicesByUser, and most paths lock the per-user
 * servicesByName map while reading or changing it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.welnovia.lib.utils.ServiceInfos;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ActiveServiceManager {

    /**
     * Per-user service table; servicesByName, keyed by component, is the map every lookup, start
     * and removal in this class reads or writes.
     */
    class UserServices {
        public final ArrayMap<ComponentName, ServiceRecord> servicesByName
                = new ArrayMap<>();
        final ArrayMap<Intent.FilterComparison, ServiceRecord> servicesByIntent
                = new ArrayMap<>();
        final ArrayList<ServiceRecord> restartingServices
                = new ArrayList<>();
        final ArrayList<ServiceRecord> startingServices
                = new ArrayList<>();

        static final int FLAG_ACTIVE = 1;
        final int userId;

        UserServices(int user) {
            this.userId = user;
        }
    }

    /**
     * Keyed by user id; entries are added lazily by getOrCreateUserState and never removed here.
     */
    final SparseArray<UserServices> servicesByUser = new SparseArray<>();

    final String tag = "ActiveServices";
    /**
     * Type code checked in serviceDoneExecuting; only a report with this type drops the service
     * from its user's table.
     */
    public static final int UNBIND_REASON = 2;

    /**
     * Unlike getOrCreateUserState, a lookup for an unknown user returns null without adding a
     * table for that user.
     */
    private ServiceRecord findServiceLocked(ComponentName componentName, int userId) {
        UserServices userServices = servicesByUser.get(userId);
        if (userServices != null && userServices.servicesByName != null) {
            synchronized (userServices.servicesByName) {
                return userServices.servicesByName.get(componentName);
            }
        }
        return null;
    }

    // check bindings of all services
    private ServiceRecord findServiceByBinder(IBinder binder, int userId) {
        // Linear scan: the first service whose connections map holds the binder as a key is
        // returned. Those keys are the connection.asBinder() values that bindService puts.
        UserServices userServices = servicesByUser.get(userId);
        if (userServices == null)
            return null;
        synchronized (userServices.servicesByName) {
            for (int i = 0; i < userServices.servicesByName.size(); i++) {
                ServiceRecord value = userServices.servicesByName.valueAt(i);
                if (value.connections.containsKey(binder))
                    return value;
            }
            return null;
        }
    }

    private final void bringDownServiceLocked(ServiceRecord serviceRecord, int userId) {

        // Without a live process thread nothing is notified, unbound or destroyed, and the record
        // also stays in the user table.
        if (serviceRecord.process == null || serviceRecord.process.thread == null)
            return;
    
        /*
         * Tell every bound client that the service is gone.
         */
        for (int conni = serviceRecord.connections.size() - 1; conni >= 0; conni--) {
            ArrayList<ConnectionRecord> ccrs = serviceRecord.connections.valueAt(conni);
            for (int i = 0; i < ccrs.size(); i++) {
                ConnectionRecord cr = ccrs.get(i);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Each client gets a connected callback carrying a null binder and a true
                        // flag. Exceptions are swallowed so that one unreachable client does not
                        // stop the others from being told.
                        ConnectionNotifier.instance.dispatchConnected(cr.connection, serviceRecord.name, null, true);
                    } else {
                        cr.connection.connected(serviceRecord.name, null, true);

                    }
                } catch (Exception e) {
                }
            }
        }

        if (serviceRecord.process != null && serviceRecord.process.thread != null) {
            /*
             * Clear requested bindings and unbind them in the service process, then destroy the service
             */
            for (int i = serviceRecord.bindings.size() - 1; i >= 0; i--) {
                ServiceBinding serviceBinding = serviceRecord.bindings.valueAt(i);
                // Only bindings that were actually requested get an unbind. The flag is cleared
                // before the call, so it is false even if scheduleUnbind throws.
                if (serviceBinding.requested) {
                    try {
                        serviceBinding.requested = false;
                        ServiceBridge.scheduleUnbind(serviceRecord.process.thread, serviceRecord,
                                serviceBinding.intent.getIntent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Destroy is scheduled only after every requested binding has been given its
                // unbind.
                ServiceBridge.scheduleDestroy(serviceRecord.process.thread, serviceRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removal comes last, so findServiceLocked still finds the record during teardown. After
        // it, the next startServiceLocked builds a new record and schedules a create again.
        removeServiceFromUser(serviceRecord, userId);
    }


    private void sendPendingStarts(ProcessRecord processRecord, ServiceRecord serviceRecord) {
        // Snapshot of the queue size on entry; it decides below whether intent-less items are
        // dropped.
        int N = serviceRecord.pendingStarts.size();
        if (N == 0)
            return;

        while (serviceRecord.pendingStarts.size() > 0) {
            try {
                ServiceRecord.StartItem startItem = serviceRecord.pendingStarts.remove(0);
                // If more than one item was queued on entry, items with a null intent are dropped
                // without being scheduled. Example: queue [null, A] gives N=2, so null is dropped
                // and A is sent. Queue [null] gives N=1, so the null item is still sent.
                if (startItem.intent == null && N > 1)
                    continue;
                ServiceBridge.scheduleStart(
                        processRecord.thread, serviceRecord, startItem.startId, startItem.flags, 0, startItem.intent);
            } catch (Exception e) {
                // On the first failure the loop stops. The failing item is already removed and
                // lost, and the rest stay queued for the next call.
                break;
            }
        }

    }


    /**
     * Returns false when the service has no live process thread or the call throws. On success it
     * marks the binding requested and clears rebind, so a pending rebind is used only once.
     */
    private boolean requestBind(ServiceRecord serviceRecord, ServiceBinding serviceBinding, boolean rebind) {
        if (serviceRecord.process == null || serviceRecord.process.thread == null) {
            return false;
        }
        try {
            ServiceBridge.scheduleBind(
                    serviceRecord.process.thread, serviceRecord, serviceBinding.intent.getIntent(), rebind, 0);
            serviceBinding.requested = true;
            serviceBinding.rebind = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private UserServices getOrCreateUserState(int userId) {
        UserServices userServices = servicesByUser.get(userId);
        if (userServices == null) {
            userServices = new UserServices(userId);
            servicesByUser.put(userId, userServices);
        }
        return userServices;
    }

    private void removeServiceFromUser(ServiceRecord serviceRecord, int userId) {
        // Goes through getOrCreateUserState, so removing from an unknown user leaves an empty
        // table for that user behind.
        UserServices userServices = getOrCreateUserState(userId);
        synchronized (userServices.servicesByName) {
            userServices.servicesByName.remove(serviceRecord.name);
        }

    }

    /**
     * Returns 1 if a running record for the resolved component was found and brought down, and 0
     * for a null argument, an unresolvable intent or no record.
     */
    public int stopServiceToken(IBinder caller, Intent service, String resolvedType, int userId) {

        if (service == null || caller == null) {
            return 0;
        }

        ServiceInfo serviceInfo = PackageQuery.getInstance().resolveService(service, userId);
        if (serviceInfo == null) {
            return 0;
        }

        ComponentName cn = new ComponentName(serviceInfo.packageName, serviceInfo.name);

        ServiceRecord serviceRecord = findServiceLocked(cn, userId);
        if (serviceRecord != null) {
            bringDownServiceLocked(serviceRecord, userId);
            return 1;
        }

        return 0;
    }

    /**
     * Returns 1 once the connection is recorded, and 0 when the intent or client is null, the
     * intent does not resolve or no record exists after the optional auto-create.
     */
    public int bindService(IBinder client, IBinder activityToken, Intent intent, String resolvedType,
                           IServiceConnection connection, int flags, int userId) {
        if (intent == null || client == null)
            return 0;

        ServiceInfo serviceInfo = PackageQuery.getInstance().resolveService(intent, userId);
        if (serviceInfo == null) {
            return 0;
        }

        ComponentName cn = new ComponentName(serviceInfo.packageName, serviceInfo.name);

        ServiceRecord serviceRecord = findServiceLocked(cn, userId);
        // The service is created only with BIND_AUTO_CREATE. Passing false queues no start item,
        // so the service gets a create but no new start.
        if (serviceRecord == null && (flags & Context.BIND_AUTO_CREATE) != 0) {
            startServiceLocked(client, intent, userId, false);
        }

        // Looked up again because startServiceLocked returns only the component name, not the
        // record.
        serviceRecord = findServiceLocked(cn, userId);
        if (serviceRecord == null) {
            return 0;
        }

        // Bindings are keyed by Intent.FilterComparison, so intents that compare equal as filters
        // share one ServiceBinding.
        ServiceBinding serviceBinding = serviceRecord.findBinding(intent);
        if (serviceBinding == null) {
            serviceBinding = new ServiceBinding(serviceRecord,
                    new Intent.FilterComparison(intent));
        }

        // With no published binder, or one that fails pingBinder, a fresh bind is requested and
        // the client hears later through publishServiceLocked. Otherwise the existing binder is
        // delivered at once, after a rebind request if setServiceRebind flagged one.
        if (serviceBinding == null || serviceBinding.binder == null || !serviceBinding.binder
                .pingBinder()) {
            requestBind(serviceRecord, serviceBinding, false);

        } else {
            if (serviceBinding.rebind) {
                requestBind(serviceRecord, serviceBinding, true);
            }
            try {
                ServiceBridge.notifyConnected(connection, serviceRecord.name, serviceBinding, false);
            } catch (Exception e) {
            }
        }

        serviceRecord.lastActivityTime = SystemClock.uptimeMillis();

        // Connection records are grouped by the client's connection binder. Binding the same
        // connection twice adds a second record to the same list.
        IBinder asBinder = connection.asBinder();
        ArrayList<ConnectionRecord> clist = serviceRecord.connections.get(asBinder);
        if (clist == null) {
            clist = new ArrayList<>();
            serviceRecord.connections.put(asBinder, clist);
        }

        ConnectionRecord clientRecord = new ConnectionRecord(serviceBinding, connection);
        clist.add(clientRecord);
        // Registering the binding is what lets publishServiceLocked and peekServiceLocked find it
        // later; an entry with an equal key is replaced.
        serviceRecord.bindings.put(serviceBinding.intent, serviceBinding);

        // notified when the client's binder dies
        try {
            // If linkToDeath throws, deathRecipient stays unset and unbindServiceLocked skips the
            // unlink for this record.
            ServiceBinding.DeathRecipient recipient = new ServiceBinding.DeathRecipient(serviceRecord, clientRecord);
            connection.asBinder().linkToDeath(recipient, 0);
            clientRecord.deathRecipient = recipient;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Returns the service's component name, or null for a null argument, an unresolvable intent, a
     * missing process record or a failed create.
     */
    public ComponentName startServiceLocked(IBinder caller, Intent service, int userId, boolean callerWantsRestart) {

        if (service == null || caller == null) {
            return null;
        }

        ServiceInfo serviceInfo = PackageQuery.getInstance().resolveService(service, userId);
        if (serviceInfo == null) {
            return null;
        }

        // The hosting process is looked up by process name, package and user. The service is not
        // started if no such process record is returned.
        ProcessRecord processRecord = ProcessList.getInstance()
                .getProcessRecord(ServiceInfos.getProcessName(serviceInfo), serviceInfo.packageName, userId, false);
        if (processRecord == null) {
            return null;
        }

        ComponentName cn = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        ServiceRecord serviceRecord = findServiceLocked(cn, userId);
        if (serviceRecord == null) {
            // A record is created only when none exists. scheduleCreate runs before the record is
            // registered, so a create that throws leaves no record behind.
            serviceRecord = new ServiceRecord(processRecord, serviceInfo, cn);
            try {
                ServiceBridge.scheduleCreate(processRecord.thread, serviceRecord, serviceRecord.serviceInfo, 0);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            UserServices userServices = getOrCreateUserState(userId);
            userServices.servicesByName.put(serviceRecord.name, serviceRecord);

        }
        serviceRecord.lastActivityTime = SystemClock.uptimeMillis();

        if (callerWantsRestart) {
            // Only callers asking for a restart queue a start item, with the record's next start
            // id.
            serviceRecord.pendingStarts.add(new ServiceRecord
                    .StartItem(serviceRecord, false, serviceRecord.nextStartId(), service));
        }

        // Called even when nothing was queued; it returns at once for an empty queue.
        sendPendingStarts(processRecord, serviceRecord);

        return serviceRecord.name;
    }

    /**
     * Returns a binder only if one has already been published for an equal intent; it never
     * requests a bind.
     */
    public IBinder peekServiceLocked(Intent service, String resolvedType, int userId) {

        ServiceInfo serviceInfo = PackageQuery.getInstance().resolveService(service, userId);
        if (serviceInfo == null) {
            return null;
        }

        ComponentName cn = new ComponentName(serviceInfo.packageName, serviceInfo.name);

        ServiceRecord serviceRecord = findServiceLocked(cn, userId);
        if (serviceRecord != null) {
            ArrayMap<Intent.FilterComparison, ServiceBinding> bindings = serviceRecord.bindings;
            ServiceBinding serviceBinding = bindings.get(new Intent.FilterComparison(service));
            if (serviceBinding != null) {
                return serviceBinding.binder;
            }
        }

        return null;
    }

    /**
     * Returns only services for specific user not all services
     */
    public PackageData<ActivityManager.RunningServiceInfo> getRunningServices(int userId) {

        // Creates an empty table for an unknown user, and reads the map without locking
        // servicesByName.
        UserServices userServices = getOrCreateUserState(userId);
        ArrayList<ActivityManager.RunningServiceInfo> res = new ArrayList<>(userServices.servicesByName.size());
        for (int i = 0; i < userServices.servicesByName.size(); i++) {
            ServiceRecord serviceRecord = userServices.servicesByName.valueAt(i);
            // Skips records whose process belongs to another user, even though they sit in this
            // user's table.
            if (serviceRecord.process.userId != userId) {
                continue;
            }

            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.uid = serviceRecord.process.uid;
            info.pid = serviceRecord.process.pid;
            // Process name and client package come from a lookup by pid and stay unset when no
            // process record matches.
            ProcessRecord appProcess = ProcessList.getInstance().getProcessRecordByPid(serviceRecord.process.pid);
            if (appProcess != null) {
                info.process = appProcess.processName;
                info.clientPackage = appProcess.packageInfo.packageName;
            }
            info.activeSince = serviceRecord.activeSince;
            info.lastActivityTime = serviceRecord.lastActivityTime;
            // Counts bindings, which are distinct intents, not connections. Example: two clients
            // bound with the same intent give 1.
            info.clientCount = serviceRecord.bindings.size();
            info.service = ServiceInfos.getComponentName(serviceRecord.serviceInfo);
            // Marked started when startCount is positive.
            info.started = serviceRecord.startCount > 0;

            res.add(info);
        }

        return new PackageData<>(res);
    }

    /**
     * Only a report whose type equals UNBIND_REASON has an effect. It removes the service from the
     * table of its process's user, and other types are ignored.
     */
    public void serviceDoneExecuting(ServiceRecord serviceRecord, int type, int startId) {

        if (serviceRecord == null) {
            return;
        }

        if (UNBIND_REASON == type) {
            removeServiceFromUser(serviceRecord, serviceRecord.process.userId);
        }
    }

    public void publishServiceLocked(ServiceRecord serviceRecord, Intent intent, IBinder binder) {

        // If no binding was registered for an equal intent, the published binder is not stored
        // anywhere.
        Intent.FilterComparison filter = new Intent.FilterComparison(intent);
        ServiceBinding serviceBinding = serviceRecord.bindings.get(filter);
        if (serviceBinding != null) {
            serviceBinding.binder = binder;
            // Every connection whose binding intent equals this filter is notified; connections
            // bound with other intents are left alone.
            for (int conni = serviceRecord.connections.size() - 1; conni >= 0; conni--) {
                ArrayList<ConnectionRecord> clist = serviceRecord.connections.valueAt(conni);
                for (int i = 0; i < clist.size(); i++) {
                    ConnectionRecord cr = clist.get(i);
                    if (!filter.equals(cr.binding.intent)) {
                        continue;
                    }
                    try {
                        ServiceBridge.notifyConnected(
                                cr.connection, serviceRecord.name, serviceBinding, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setServiceRebind(ServiceRecord serviceRecord, Intent intent, boolean rebind) {
        // The flag set here is read by bindService, which then asks for a rebind before handing
        // out the existing binder.
        Intent.FilterComparison filter = new Intent.FilterComparison(intent);
        ServiceBinding serviceBinding = serviceRecord.bindings.get(filter);
        if (serviceBinding != null) {
            serviceBinding.rebind = rebind;
        }
    }

    public void removeProcessServices(ProcessRecord processRecord) {
        // Services are matched by pid. Keys are collected first and removed afterwards, because
        // removing while walking the ArrayMap by index would shift the remaining entries.
        UserServices userServices = getOrCreateUserState(processRecord.userId);
        ArrayList<ComponentName> servicesToRemove = new ArrayList<>();
        synchronized (userServices.servicesByName) {
            for (int i = 0; i < userServices.servicesByName.size(); i++) {
                ServiceRecord serviceRecord = userServices.servicesByName.valueAt(i);
                if (serviceRecord.process == null || serviceRecord.process.pid != processRecord.pid)
                    continue;
                servicesToRemove.add(userServices.servicesByName.keyAt(i));
            }
            for (ComponentName name : servicesToRemove) {
                userServices.servicesByName.remove(name);
            }
        }
    }

    public boolean unbindServiceLocked(IServiceConnection connection, int userId) {

        // Returns false when no service holds this connection binder, and true otherwise.
        IBinder binder = connection.asBinder();
        ServiceRecord serviceRecord = findServiceByBinder(binder, userId);
        if (serviceRecord != null) {
            ArrayList<ConnectionRecord> clist = serviceRecord.connections.get(binder);
            // iterate over a copy, matching records are removed from clist
            for (ConnectionRecord c : new ArrayList<>(clist)) {
                // The list is stored under this same binder, so every record in it matches and all
                // of them are removed.
                if (c.connection.asBinder() == connection.asBinder()) {
                    clist.remove(c);
                    if (c.deathRecipient != null) {
                        c.connection.asBinder().unlinkToDeath(c.deathRecipient, 0);
                    }
                    // Removing the empty list's key means findServiceByBinder no longer finds this
                    // service for the connection.
                    if (clist.size() == 0) {
                        serviceRecord.connections.remove(binder);
                    }
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // Each removed record gets an unbind for its own binding intent.
                        ServiceBridge.scheduleUnbind(serviceRecord.process.thread, serviceRecord, c.binding.intent.getIntent());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Destroy is scheduled only for a service that was never started and has no
            // connections left. The record itself stays in servicesByName.
            if (serviceRecord.startCount <= 0 && serviceRecord.connections.values().size() <= 0) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ServiceBridge.scheduleDestroy(serviceRecord.process.thread, serviceRecord);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The token is cast straight to ServiceRecord. A startId of -1 stops the service
     * unconditionally, and otherwise it must equal startCount. Example: with startCount 3, startId
     * 3 stops it and returns true, and startId 2 returns false.
     */
    public boolean stopServiceById(ComponentName name, IBinder token, int startId, int userId) {

        ServiceRecord sr = (ServiceRecord) token;
        if (sr != null && (sr.startCount == startId || startId == -1)) {
            bringDownServiceLocked(sr, userId);
            return true;
        }
        return false;
    }
}
