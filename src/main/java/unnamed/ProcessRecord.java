package unnamed;

import android.app.IApplicationThread;
import android.content.pm.ApplicationInfo;

/**
 * 引擎里的一个分身进程, 由 ProcessList 创建. thread 在进程挂上来之前为 null.
 */
public class ProcessRecord {
    public IApplicationThread thread;
    public int userId;
    public int uid;
    public int pid;
    public String processName;
    public ApplicationInfo packageInfo;
}
