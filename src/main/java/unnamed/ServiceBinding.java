package unnamed;

import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Binding of a service for one Intent: the binder is published by the service process.
 */
public class ServiceBinding {
    public final ServiceRecord service;
    /**
     * FilterComparison ignores extras, so intents differing only in extras share one binding.
     */
    public final Intent.FilterComparison intent;
    public IBinder binder;
    public boolean requested;
    public boolean rebind;

    public ServiceBinding(ServiceRecord service, Intent.FilterComparison intent) {
        this.service = service;
        this.intent = intent;
    }

    // Removes a client's connection when the client dies
    public static class DeathRecipient implements IBinder.DeathRecipient {
        private final ServiceRecord serviceRecord;
        private final ConnectionRecord connectionRecord;

        public DeathRecipient(ServiceRecord serviceRecord, ConnectionRecord connectionRecord) {
            this.serviceRecord = serviceRecord;
            this.connectionRecord = connectionRecord;
        }

        @Override
        public void binderDied() {
            // The list is looked up by the client connection's binder, the key of
            // ServiceRecord.connections.
            IBinder binder = connectionRecord.connection.asBinder();
            ArrayList<ConnectionRecord> clist = serviceRecord.connections.get(binder);
            if (clist != null) {
                clist.remove(connectionRecord);
                // An emptied list is removed, so the map keeps no keys without connections.
                if (clist.isEmpty()) {
                    serviceRecord.connections.remove(binder);
                }
            }
        }
    }
}
