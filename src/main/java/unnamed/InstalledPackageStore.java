package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client: clones installed in the engine (the package center's records).
 */
public class InstalledPackageStore extends CenterBinderProvider {
    private static InstalledPackageStore sInstance;

    public static InstalledPackageStore getInstance() {
        // Created under the class lock, so concurrent first calls share one instance.
        synchronized (InstalledPackageStore.class) {
            if (sInstance == null) {
                sInstance = new InstalledPackageStore();
            }
        }
        return sInstance;
    }

    /** Installs or updates a clone from an APK; below 0 is a failure (see STATUS_* in PackageCenter). */
    public int installPackage(String apkPath, int flags) {
        try {
            return getPackageCenter().installPackage(apkPath, flags);
        } catch (RemoteException e) {
            // A remote failure comes back as a status code, not an exception.
            return PackageCenter.STATUS_REMOTE_ERROR;
        }
    }

    /** null when not installed. */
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
            // A RemoteException from this call leaves the list empty; the result is never null.
            for (ProcessConfig record : getPackageCenter().getInstalledPackages(userId)) {
                entries.add(record.toAppEntry());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return entries;
    }

    public boolean isInstalled(String pkg) {
        // A remote failure also reads as not installed.
        return queryEntry(pkg) != null;
    }

    public PackageCenter getPackageCenter() {
        return (PackageCenter) getCenter(CENTER_PACKAGE);
    }
}
