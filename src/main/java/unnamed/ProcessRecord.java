package unnamed;

import android.app.IApplicationThread;
import android.content.pm.ApplicationInfo;

/**
 * A clone process in the engine, created by ProcessList. thread is null until the process attaches.
 */
public class ProcessRecord {
    public IApplicationThread thread;
    public int userId;
    public int uid;
    /**
     * 0 until bindProcess sets it; ProcessList reads 0 as not yet bound.
     */
    public int pid;
    public String processName;
    public ApplicationInfo packageInfo;
}
