package unnamed;

import android.content.Intent;
import android.os.RemoteException;

/**
 * Client: starts a clone's Activity in the engine.
 */
public class LaunchHelper extends CenterBinderProvider {
    private static LaunchHelper sInstance;

    public static LaunchHelper getInstance() {
        // Created under the class lock, so concurrent first calls share one instance.
        synchronized (LaunchHelper.class) {
            if (sInstance == null) {
                sInstance = new LaunchHelper();
            }
        }
        return sInstance;
    }

    /** Returns the stub slot used; below 0 is a failure (see START_* in ActivityCenter). */
    public int launch(Intent intent, int userId) {
        try {
            return getActivityCenter().startActivity(intent, userId);
        } catch (RemoteException e) {
            // A remote failure maps to START_REMOTE_ERROR, so callers only need to check for
            // values below 0.
            return ActivityCenter.START_REMOTE_ERROR;
        }
    }

    public ActivityCenter getActivityCenter() {
        return (ActivityCenter) getCenter(CENTER_ACTIVITY);
    }
}
