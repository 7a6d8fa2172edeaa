package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

/**
 * Client: looks up package info and services of clones.
 */
public class PackageQuery extends CenterBinderProvider {
    private static PackageQuery sInstance;

    public static PackageQuery getInstance() {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        synchronized (PackageQuery.class) {
            if (sInstance == null) {
                sInstance = new PackageQuery();
            }
        }
        return sInstance;
    }

    public PackageInfo getPackageInfo(String pkg, int flags, int userId) {
        try {
            return getPackageCenter().getPackageInfo(pkg, flags, userId);
        } catch (RemoteException e) {
            // A failed binder call is returned as null, the same as "not installed"; callers
            // cannot tell the two apart.
            return null;
        }
    }

    public ServiceInfo resolveService(Intent intent, int userId) {
        try {
            return getPackageCenter().resolveService(intent, userId);
        } catch (RemoteException e) {
            return null;
        }
    }

    public PackageCenter getPackageCenter() {
        return (PackageCenter) getCenter(CENTER_PACKAGE);
    }
}
