package unnamed;

import android.content.Intent;
import android.os.RemoteException;

/**
 * 客户端: 在引擎里启动分身的 Activity.
 */
public class LaunchHelper extends CenterBinderProvider {
    private static LaunchHelper sInstance;

    public static LaunchHelper getInstance() {
        synchronized (LaunchHelper.class) {
            if (sInstance == null) {
                sInstance = new LaunchHelper();
            }
        }
        return sInstance;
    }

    /** 返回所用的桩位, 小于 0 为失败 (见 ActivityCenter 的 START_*). */
    public int launch(Intent intent, int userId) {
        try {
            return getActivityCenter().startActivity(intent, userId);
        } catch (RemoteException e) {
            return ActivityCenter.START_REMOTE_ERROR;
        }
    }

    public ActivityCenter getActivityCenter() {
        return (ActivityCenter) getCenter(CENTER_ACTIVITY);
    }
}
