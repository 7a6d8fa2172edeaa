/*
 * A lazily created singleton that reaches the user center binder through
 * CenterBinderProvider.getCenter and forwards user queries to it. A RemoteException from the
 * remote side becomes null or false for the caller.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public class AdCenterClient extends CenterBinderProvider {
    private static AdCenterClient sInstance;

    public static int getMaxValue() {
        return Integer.MAX_VALUE;
    }

    /**
     * Taking the class lock makes concurrent first calls create a single instance.
     */
    public static AdCenterClient getInstance() {
        synchronized (AdCenterClient.class) {
            if (sInstance == null) {
                sInstance = new AdCenterClient();
            }
        }
        return sInstance;
    }

    /**
     * Returns null when the remote call fails, so callers must check for null.
     */
    public List<ParcelableInfo> getInfoList(boolean includeHidden) {
        try {
            return getUserCenter().getUsers(includeHidden);
        } catch (RemoteException e) {
            return null;
        }
    }

    public ParcelableInfo getInfo(String pkg, int flags) {
        try {
            return getUserCenter().getUser(pkg, flags);
        } catch (RemoteException e) {
            return null;
        }
    }

    public boolean hasInfo(int id) {
        try {
            return getUserCenter().checkState(id);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Casts whatever getCenter returns for CENTER_USER; a null result stays null.
     */
    public IUserCenter getUserCenter() {
        return (IUserCenter) getCenter(CENTER_USER);
    }
}
