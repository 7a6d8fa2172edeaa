package unnamed;

import android.content.Intent;

/**
 * When a stub Activity gets a request from another process or user, hands it back to the Activity center to restart for that user.
 */
public class ActivityManagerProxy {
    private static final ActivityManagerProxy INSTANCE = new ActivityManagerProxy();

    public static ActivityManagerProxy getInstance() {
        return INSTANCE;
    }

    public void forwardIntent(Intent intent, int userId) {
        LaunchHelper.getInstance().launch(intent, userId);
    }
}
