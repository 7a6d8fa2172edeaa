package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records of clone notifications: each clone's notification switch per user, posted notifications (id and the replaced tag).
 */
public class PackagePolicy {

    private static final PackagePolicy INSTANCE = new PackagePolicy();

    private final Map<String, Boolean> enabled = new HashMap<>();
    private final Map<String, List<Object[]>> posted = new HashMap<>();

    public static PackagePolicy getInstance() {
        return INSTANCE;
    }

    private static String keyOf(String pkg, int userId) {
        // For example "com.a" and user 10 give "com.a@10"; the same package under another user has
        // its own key.
        return pkg + "@" + userId;
    }

    /** The clone's tag plus package name and user, so notifications of different clones under the host do not overwrite each other. */
    public static String mapPackageName(String realPkg, String tag, int userId) {
        // For example ("com.a", "t", 10) gives "com.a@10:t"; a null tag gives "com.a@10".
        return keyOf(realPkg, userId) + (tag == null ? "" : ":" + tag);
    }

    public synchronized void setPackageEnabled(String pkg, boolean enable, int userId) {
        enabled.put(keyOf(pkg, userId), enable);
    }

    public synchronized boolean isPackageEnabled(String pkg, int userId) {
        Boolean enable = enabled.get(keyOf(pkg, userId));
        // Never set means on: notifications are allowed until switched off.
        return enable == null || enable;
    }

    /** Not posted when this user turned off notifications for the clone. */
    public boolean canPostNotification(int id, Notification notification, String pkg) {
        // Only the switch for this process's user decides; id and notification are not looked at.
        return isPackageEnabled(pkg, UserHandle.myUserId());
    }

    public synchronized void postNotification(int id, String tag, String pkg, int userId) {
        List<Object[]> list = posted.get(keyOf(pkg, userId));
        if (list == null) {
            list = new ArrayList<>();
            posted.put(keyOf(pkg, userId), list);
        }
        // Appends every post, repeats included; removePackage cancels each entry.
        list.add(new Object[]{tag, id});
    }

    /** Removes all notifications the clone posted for that user. */
    public synchronized void removePackage(String pkg, int userId) {
        // Removed first, so posts made after this start a new list.
        List<Object[]> list = posted.remove(keyOf(pkg, userId));
        if (list == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) AppContextHolder.get()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] notification : list) {
            manager.cancel((String) notification[0], (Integer) notification[1]);
        }
    }
}
