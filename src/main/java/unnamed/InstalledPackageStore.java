package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端: 引擎里装好的分身 (包中心的记录).
 */
public class InstalledPackageStore extends CenterBinderProvider {
    private static InstalledPackageStore sInstance;

    public static InstalledPackageStore getInstance() {
        synchronized (InstalledPackageStore.class) {
            if (sInstance == null) {
                sInstance = new InstalledPackageStore();
            }
        }
        return sInstance;
    }

    /** 按 APK 装入或更新分身; 小于 0 为失败 (见 PackageCenter 的 STATUS_*). */
    public int queryStatus(String apkPath, int flags) {
        try {
            return getPackageCenter().installPackage(apkPath, flags);
        } catch (RemoteException e) {
            return PackageCenter.STATUS_REMOTE_ERROR;
        }
    }

    /** 没装时为 null. */
    public AppEntry queryEntry(String pkg) {
        try {
            ProcessConfig record = getPackageCenter().getInstalledPackage(pkg);
            return record != null ? record.toAppEntry() : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public List<AppEntry> getEntries(int userId) {
        List<AppEntry> entries = new ArrayList<>();
        try {
            for (ProcessConfig record : getPackageCenter().getInstalledPackages(userId)) {
                entries.add(record.toAppEntry());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return entries;
    }

    public boolean isInstalled(String pkg) {
        return queryEntry(pkg) != null;
    }

    public PackageCenter getPackageCenter() {
        return (PackageCenter) getCenter(CENTER_PACKAGE);
    }
}
