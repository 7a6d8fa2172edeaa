package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * When a stub Activity gets a request from another process or user, starts it there. On this host every clone, of every user,
 * runs in the app's own process: the request was already placed by the Activity center, so the real Activity starts here.
 */
public class ActivityManagerProxy {
    private static final ActivityManagerProxy INSTANCE = new ActivityManagerProxy();

    public static ActivityManagerProxy getInstance() {
        return INSTANCE;
    }

    public void forwardIntent(Intent intent, int userId) {
        // Set before startActivity, so the start that follows is already marked as let through.
        ActivityGate.getInstance().markReady();
        Context context = AppContextHolder.getInstance().getContext();
        // Extras are unpacked with the app's class loader, so Parcelables of the app's own classes
        // can be read.
        intent.setExtrasClassLoader(context.getClassLoader());
        // addFlags changes the passed Intent itself. NEW_TASK is needed because the application
        // context is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
