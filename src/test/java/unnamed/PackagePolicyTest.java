package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackagePolicyTest {

    @Test
    public void tagsAndFlagsArePerCloneAndUserAndRemoveCancelsOneClone() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PackagePolicy policy = PackagePolicy.getInstance();
        String b0 = PackagePolicy.mapPackageName("com.clone.b", "t", 0);
        String b1 = PackagePolicy.mapPackageName("com.clone.b", "t", 1);
        String c0 = PackagePolicy.mapPackageName("com.clone.c", null, 0);
        // The same clone and tag under another user give a different tag.
        assertNotEquals(b0, b1);
        // Different clones give different tags, even when the tag is null.
        assertNotEquals(PackagePolicy.mapPackageName("com.clone.b", null, 0), c0);

        policy.setPackageEnabled("com.clone.b", false, 1);
        assertFalse(policy.isPackageEnabled("com.clone.b", 1));
        // Disabling applies only to the user given.
        assertTrue(policy.isPackageEnabled("com.clone.b", 0));

        String[][] posted = {{"com.clone.b", b0, "0"}, {"com.clone.b", b1, "1"}, {"com.clone.c", c0, "0"}};
        for (String[] p : posted) {
            // Posted to the manager directly. postNotification records it against its clone and
            // user, so removePackage can cancel it.
            manager.notify(p[1], 3, new Notification());
            policy.postNotification(3, p[1], p[0], Integer.parseInt(p[2]));
        }
        // Only clone b's user-0 notification is cancelled. User 1 and clone c keep theirs.
        policy.removePackage("com.clone.b", 0);
        assertNull(shadowOf(manager).getNotification(b0, 3));
        assertNotNull(shadowOf(manager).getNotification(b1, 3));
        assertNotNull(shadowOf(manager).getNotification(c0, 3));
    }
}
