package unnamed;

import android.content.Intent;

/**
 * 桩 Activity 收到别的进程或用户的请求时, 交回 Activity 中心按该用户重新启动.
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
