package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.UserHandle;

import java.util.Arrays;

/**
 * Records and stub slots of clone processes: slot n is hosted by PlaceActivity$E&lt;n&gt;, one slot per (process name, user).
 */
public class ProcessList extends IProcessCenter.Stub {
    /** PlaceActivity$E0 .. $E49 */
    public static final int SLOT_COUNT = 50;
    /**
     * Values of getProcessState: FREE for an empty slot, CREATED for a record with pid 0, BOUND
     * once bindProcess set a pid.
     */
    public static final int STATE_FREE = 0;
    public static final int STATE_CREATED = 1;
    public static final int STATE_BOUND = 2;
    private static final ProcessList INSTANCE = new ProcessList();
    private final ProcessRecord[] slots = new ProcessRecord[SLOT_COUNT];
    private Context context;

    public static ProcessList getInstance() {
        return INSTANCE;
    }

    /** No clone processes yet when the server starts. */
    public synchronized void init(Context context) {
        this.context = context;
        // Drops every earlier record, so slot numbers are handed out again from 0.
        Arrays.fill(slots, null);
    }

    /** Finds this process of the user; if missing and create is set, takes the first free stub slot for it; null when the slots are used up. */
    public synchronized ProcessRecord getProcessRecord(String processName, String pkg, int userId, boolean create) {
        // Only the first empty slot is kept, and the scan goes on so a match in a later slot still
        // wins. E.g. slots 0 and 2 empty, match at 5: returns 5; no match: new record in slot 0.
        int free = -1;
        for (int i = 0; i < SLOT_COUNT; i++) {
            ProcessRecord record = slots[i];
            if (record == null) {
                if (free < 0) {
                    free = i;
                }
            } else if (record.userId == userId && record.processName.equals(processName)) {
                return record;
            }
        }
        if (!create || free < 0) {
            return null;
        }
        ProcessRecord record = new ProcessRecord();
        record.processName = processName;
        record.userId = userId;
        // Starts as the host app's own uid; registerProcess replaces it with the clone's uid.
        record.uid = context.getApplicationInfo().uid;
        record.packageInfo = new ApplicationInfo();
        record.packageInfo.packageName = pkg;
        // A (process name, user) pair is never stored twice, since any match returns before this
        // point.
        slots[free] = record;
        return record;
    }

    /**
     * pid 0 marks an unbound record, so asking for pid 0 returns the first unbound one.
     */
    public synchronized ProcessRecord getProcessRecordByPid(int pid) {
        for (ProcessRecord record : slots) {
            if (record != null && record.pid == pid) {
                return record;
            }
        }
        return null;
    }

    public synchronized int getSlot(ProcessRecord record) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (slots[i] == record) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized int getProcessCount() {
        int count = 0;
        for (ProcessRecord record : slots) {
            if (record != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int getProcessState(int index) {
        // An index outside 0..49 throws ArrayIndexOutOfBoundsException.
        ProcessRecord record = slots[index];
        if (record == null) {
            return STATE_FREE;
        }
        return record.pid != 0 ? STATE_BOUND : STATE_CREATED;
    }

    /** Frees all stub slots of the clone for that user. */
    @Override
    public synchronized void unbindProcess(String packageName, int userId) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            ProcessRecord record = slots[i];
            if (record != null && record.userId == userId && record.packageInfo.packageName.equals(packageName)) {
                // Every process of the package for that user goes, and the freed slots are reused
                // by later getProcessRecord calls.
                slots[i] = null;
            }
        }
    }

    @Override
    public synchronized void registerProcess(String packageName, String processName, int uid) {
        // The user comes from the uid as uid / 100000, e.g. uid 1010123 gives user 10. With all
        // slots taken, nothing is registered and no error is raised.
        ProcessRecord record = getProcessRecord(processName, packageName, UserHandle.getUserId(uid), true);
        if (record != null) {
            record.uid = uid;
        }
    }

    /** Returns the stub slot of the process, -1 if none. */
    @Override
    public synchronized int queryProcess(String packageName, String processName, int pid) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            ProcessRecord record = slots[i];
            if (record != null && record.pid == pid && record.processName.equals(processName)
                    && record.packageInfo.packageName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized ParcelableSnapshot getProcessInfo(int pid) {
        ProcessRecord record = getProcessRecordByPid(pid);
        // null when no slot holds that pid.
        return record != null ? new ParcelableSnapshot(record) : null;
    }

    /** Attaches the pid once the process is up: to the clone's first record without a pid. */
    @Override
    public synchronized void bindProcess(String packageName, int pid) {
        for (ProcessRecord record : slots) {
            // Only the package is matched, not the process name: with several unbound processes of
            // one package, the lowest slot gets the pid. Does nothing if none is waiting.
            if (record != null && record.pid == 0 && record.packageInfo.packageName.equals(packageName)) {
                record.pid = pid;
                return;
            }
        }
    }
}
