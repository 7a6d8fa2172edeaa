package unnamed;

import android.content.Context;

public class NotificationDelegate {
    public static final String TAG = NotificationDelegate.class.getSimpleName();

    public Context getHostContext() {
        return AppContextHolder.getInstance().getHostContext();
    }
}
