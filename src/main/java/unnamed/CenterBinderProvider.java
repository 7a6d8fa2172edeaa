/*
 * Hands out binder interfaces for numbered service centers such as package, activity and user.
 * getCenter first asks the direct server manager when MultClientManager reports a connection. If
 * that gives nothing, it falls back to the manager reached through a provider and keeps the result
 * in cachedCenter. The cached binder is reused while it still answers a ping, or always in the
 * server process. Since one field serves every type, a binder cached for one type is returned for
 * a later request of another type while it stays alive.
 */
package unnamed;

import android.os.IInterface;

import com.welnovia.lib.component.MultClientManager;

public abstract class CenterBinderProvider {
    /**
     * Type codes 1 through 11 are accepted by fetchCenter; any other value yields null.
     */
    public static final int CENTER_ACCOUNT = 10;
    public static final int CENTER_APP = 8;
    public static final int CENTER_JOB = 11;
    public static final int CENTER_NOTIFICATION = 9;
    public static final int CENTER_OTHER = 6;
    public static final int CENTER_PACKAGE = 1;
    public static final int CENTER_PENDING_INTENT = 3;
    public static final int CENTER_PROCESS = 4;
    public static final int CENTER_SERVICE = 5;
    public static final int CENTER_USER = 7;
    public static final int CENTER_ACTIVITY = 2;
    /**
     * One slot shared by all center types; it is written under this object's lock and read without
     * it.
     */
    private IInterface cachedCenter;

    /**
     * Returns null when not connected, or when the server lookup throws or returns null, which
     * lets getCenter fall back.
     */
    private IInterface fetchCenter(int centerType) {
        if (MultClientManager.getInstance().isConnected()) {
            try {
                IInterface center = fetchCenter(centerType, true);
                if (center != null) {
                    return center;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * isServer picks the direct server manager; false picks the manager reached through a
     * provider.
     */
    private IInterface fetchCenter(int centerType, boolean isServer) {
        IServerManager manager = isServer
                ? MultClientManager.getInstance().getMultServerManager()
                : MultClientManager.getInstance().getMultServerManagerWithProvider();
        // Each case returns on success; on an exception it logs and breaks, so the method returns
        // null without trying another case.
        switch (centerType) {
            case CENTER_PACKAGE:
                try {
                    return PackageCenter.Stub.asInterface(manager.getPackageCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_ACTIVITY:
                try {
                    return ActivityCenter.Stub.asInterface(manager.getActivityCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_PENDING_INTENT:
                try {
                    return PendingIntentCenter.Stub.asInterface(manager.getPendingIntentCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_PROCESS:
                try {
                    return IProcessCenter.Stub.asInterface(manager.getProcessCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_SERVICE:
                try {
                    return ServiceCenter.Stub.asInterface(manager.getServiceCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_OTHER:
                try {
                    return OtherCenter.Stub.asInterface(manager.getOtherCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_USER:
                try {
                    return IUserCenter.Stub.asInterface(manager.getUserCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_APP:
                try {
                    return AppCenter.Stub.asInterface(manager.getAppCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_NOTIFICATION:
                try {
                    return NotificationCenter.Stub.asInterface(manager.getNotificationCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_ACCOUNT:
                try {
                    return IAccountCenter.Stub.asInterface(manager.getAccountCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case CENTER_JOB:
                try {
                    return JobCenter.Stub.asInterface(manager.getJobCenter());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        return null;
    }

    /**
     * Leaves cachedCenter as it is when the reuse rule applies; otherwise replaces it, with null
     * if the provider lookup fails.
     */
    private void refreshCenter(int centerType) {
        try {
            // Keep an existing binder that is alive, or any existing one in the server process
            if (cachedCenter != null
                    && (cachedCenter.asBinder().pingBinder()
                    || AppContextHolder.getInstance().isServerProcess())) {
                return;
            }
            // Only the assignment is locked; the reuse check above runs without the lock.
            synchronized (this) {
                cachedCenter = fetchCenter(centerType, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: when connected and the server returns a binder, that binder is returned and the
     * cache is not touched. When disconnected, the provider path runs and cachedCenter, which may
     * be null, is returned.
     */
    public IInterface getCenter(int centerType) {
        IInterface fetched = fetchCenter(centerType);
        if (fetched != null) {
            return fetched;
        }
        // refreshCenter swallows its own exceptions, so this can still return an old or null
        // cached binder.
        refreshCenter(centerType);
        return cachedCenter;
    }
}
