package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageHookRegistryTest {

    /**
     * Mirrors the three notification calls that the registry hooks by method name.
     */
    public interface NotificationService {
        void enqueueNotificationWithTag(String pkg, String opPkg, String tag, int id, Notification notification, int userId);

        boolean areNotificationsEnabledForPackage(String pkg, int uid);

        void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled);
    }

    /**
     * Records every call that reaches the service, so an empty list means the hooks kept the calls
     * from it.
     */
    static class FakeService implements NotificationService {
        final List<String> calls = new ArrayList<>();

        public void enqueueNotificationWithTag(String pkg, String opPkg, String tag, int id, Notification notification, int userId) {
            calls.add(pkg + " " + opPkg + " " + tag + " " + id);
        }

        public boolean areNotificationsEnabledForPackage(String pkg, int uid) {
            calls.add("enabled? " + pkg);
            // This always answers true, so a false from the proxy can only come from a hook.
            return true;
        }

        public void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) {
            calls.add("enable " + pkg);
        }
    }

    @Test
    public void cloneNotificationRunsUnderHostPackageAndHonoursEnabledFlag() {
        Context context = RuntimeEnvironment.getApplication();
        String host = context.getPackageName();
        FakeService service = new FakeService();
        PackageHookRegistry registry = new PackageHookRegistry(context);
        // The proxy from getBinder forwards every unhooked call to this object.
        registry.binderProxy = service;
        NotificationService proxy = (NotificationService) registry.getBinder();

        // The method names are hidden strings (""), so not one real method gets hooked
        assertEquals("", registry.getHookName());
        proxy.enqueueNotificationWithTag("com.clone.a", "com.clone.a", "t", 7, new Notification(), 0);
        // With no hooks registered, the call passes through unchanged.
        assertEquals("com.clone.a com.clone.a t 7", service.calls.remove(0));

        registry.addHook("enqueueNotificationWithTag", new PackageHookRegistry.NotificationPoster(context));
        registry.addHook("areNotificationsEnabledForPackage", new PackageHookRegistry.PackageEnabledGetter(context));
        registry.addHook("setNotificationsEnabledForPackage", new PackageHookRegistry.PackageEnabledSetter(context));
        // This is the user id the hooks use, needed to build the expected tag.
        int userId = new BaseMethodHook(context).getUserId();

        proxy.enqueueNotificationWithTag("com.clone.a", "com.clone.a", "t", 7, new Notification(), 0);
        proxy.enqueueNotificationWithTag(host, host, "t", 8, new Notification(), 0);
        // A clone's notification is reposted under the host package. Its tag is mapped from the
        // clone, the original tag and the user.
        assertEquals(host + " " + host + " " + PackagePolicy.mapPackageName("com.clone.a", "t", userId) + " 7",
                service.calls.remove(0));
        // The host's own notification passes through unchanged.
        assertEquals(host + " " + host + " t 8", service.calls.remove(0));

        proxy.setNotificationsEnabledForPackage("com.clone.a", 0, false);
        assertFalse(proxy.areNotificationsEnabledForPackage("com.clone.a", 0));
        proxy.enqueueNotificationWithTag("com.clone.a", "com.clone.a", "t", 9, new Notification(), 0);
        // None of the three calls above reached the service. The setter and getter are answered by
        // hooks, and a disabled clone's notification is dropped.
        assertEquals(0, service.calls.size());
        // The flag is stored per package and user in the PackagePolicy singleton.
        assertFalse(PackagePolicy.getInstance().isPackageEnabled("com.clone.a", userId));
    }
}
