package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A running service of a clone: itself the token given to the service process.
 */
public class ServiceRecord extends Binder {
    public final ProcessRecord process;
    public final ServiceInfo serviceInfo;
    public final ComponentName name;
    // Binder of a client connection -> its connections
    public final ArrayMap<IBinder, ArrayList<ConnectionRecord>> connections = new ArrayMap<>();
    /**
     * One binding per filter-equal intent.
     */
    public final ArrayMap<Intent.FilterComparison, ServiceBinding> bindings = new ArrayMap<>();
    public final List<StartItem> pendingStarts = new ArrayList<>();
    public long lastActivityTime;
    public long activeSince;
    public int startCount;

    public static class StartItem {
        public final ServiceRecord serviceRecord;
        public final boolean taskRemoved;
        public final int startId;
        public final Intent intent;
        public int flags;

        public StartItem(ServiceRecord serviceRecord, boolean taskRemoved, int id, Intent intent) {
            this.serviceRecord = serviceRecord;
            this.taskRemoved = taskRemoved;
            this.startId = id;
            this.intent = intent;
        }
    }

    public ServiceRecord(ProcessRecord process, ServiceInfo serviceInfo, ComponentName name) {
        this.process = process;
        this.serviceInfo = serviceInfo;
        this.name = name;
        // uptimeMillis stops while the device is in deep sleep, so times measured from activeSince
        // leave that out.
        this.activeSince = SystemClock.uptimeMillis();
    }

    public ServiceBinding findBinding(Intent intent) {
        // A new FilterComparison finds the binding of any filter-equal intent, not only the same
        // object; null when none.
        return bindings.get(new Intent.FilterComparison(intent));
    }

    // Counts each start; returns the id of this start
    public int nextStartId() {
        // Ids start at 1: the first call returns 1, the third 3. The increment is not atomic, so
        // callers on several threads must share a lock.
        return ++startCount;
    }
}
