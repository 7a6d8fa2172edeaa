/*
 * Registers method hooks for a system service used by hosted apps, and attaches the binder proxy
 * to two hook installers. Most hooks rewrite package arguments to the host package. The nested
 * hooks check the package passed in: the host's own package makes them return false with arguments
 * unchanged. For other packages they either patch arguments or answer from PackagePolicy by
 * setting a result and returning true.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.IInterface;

import java.lang.reflect.Method;

public class PackageHookRegistry extends HookManager {

    public PackageHookRegistry(Context context) {
        super(context);
    }

    @Override
    public String getHookName() {
        return MethodNameHelper.getValue("");
    }

    @Override
    protected void registerHooks() {
        // Hook names come from ClassNameHelper and MethodNameHelper; the extra blocks add more
        // hooks only on newer API levels or when the new permission model is present.
        addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
        addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
            addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
        }
        if (VersionCheck.hasNewPermissionModel()) {
            addHook(MethodNameHelper.getValue(""), new HostPackageArgHook(context, -1));
        }

        addHook(ClassNameHelper.getValue(""), new NotificationCanceler(context));
        addHook(MethodNameHelper.getValue(""), new NotificationPoster(context));
        addHook(ClassNameHelper.getValue(""), new NotificationPoster(context));
        addHook(MethodNameHelper.getValue(""), new CallingPackageReplacer(context));
        addHook(ClassNameHelper.getValue(""), new PackageRemover(context));
        addHook(MethodNameHelper.getValue(""), new PackageEnabledGetter(context));
        addHook(ClassNameHelper.getValue(""), new PackageEnabledSetter(context));
        addHook(MethodNameHelper.getValue(""), new PackageNameReplacer(context));
        addHook(ClassNameHelper.getValue(""), new HostPackageArgHook(context, -1));
    }

    @Override
    public void attachBinders() {
        // binderProxy is assigned before getBinder is handed to the two installers.
        binderProxy = BinderHookFactory.FACTORY.create(new Object[0]);
        BinderHookFactory.INSTANCE.attach((IInterface) getBinder());
        ServiceBinderHooks.INSTANCE.attach((IInterface) getBinder());
    }

    public static class PackageNameReplacer extends BaseMethodHook {

        public PackageNameReplacer(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {
            // The first argument always becomes the host package, and from Android Q on the third
            // does too.
            args[0] = context.getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                args[2] = context.getPackageName();
            }
            return false;
        }
    }

    public static class PackageEnabledSetter extends BaseMethodHook {


        public PackageEnabledSetter(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method,
                                       Object[] args) {

            String realPackage = (String) args[0];
            // The host's own package is left to the real call; other packages have their enabled
            // state stored in PackagePolicy for the current user instead.
            if (context.getPackageName().equals(realPackage)) {
                return false;
            }

            // The enabled flag is taken from the first Boolean argument found by findArgIndex.
            int enabledArgIndex = findArgIndex(args, Boolean.class);
            boolean enabled = (Boolean) args[enabledArgIndex];
            int userId = getUserId();
            PackagePolicy.getInstance().setPackageEnabled(realPackage, enabled, userId);

            setResult(0);
            return true;
        }

    }

    public static class PackageEnabledGetter extends BaseMethodHook {


        public PackageEnabledGetter(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method,
                                       Object[] args) {

            // For any package other than the host, the enabled state returned comes from
            // PackagePolicy for the current user.
            String packageName = (String) args[0];
            if (context.getPackageName().equals(packageName)) {
                return false;
            }
            int userId = getUserId();

            boolean enabled = PackagePolicy.getInstance().isPackageEnabled(packageName, userId);
            setResult(enabled);
            return true;
        }

    }

    public static class PackageRemover extends BaseMethodHook {


        public PackageRemover(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method,
                                       Object[] args) {

            String packageName = getPackageArg(args);
            // Only packages known to InstalledPackageStore are removed through PackagePolicy, with
            // result 0. Others return false with arguments unchanged.
            if (InstalledPackageStore.getInstance().isInstalled(packageName)) {
                int userId = getUserId();
                PackagePolicy.getInstance().removePackage(packageName, userId);
                setResult(0);
                return true;
            }

            return false;
        }

    }

    public static class CallingPackageReplacer extends BaseMethodHook {

        public CallingPackageReplacer(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {

            String realPackage = getPackageArg(args);
            if (context.getPackageName().equals(realPackage)) {
                return false;
            }

            // On a legacy ROM the second argument is set to the host package first.
            if (VersionCheck.isLegacyRom()) {
                try {
                    String callingPackage = (String) args[1];
                    if (!context.getPackageName().equals(callingPackage)) {
                        args[1] = context.getPackageName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The calling-package slot is index 2 when the extra uid parameter exists, otherwise
            // 1. Its value is replaced by PackagePolicy.mapPackageName for the real package and
            // current user. On a legacy ROM with index 1 the input to that mapping is already the
            // host package.
            int callingIdx = VersionCheck.hasExtraUidParam() ? 2 : 1;
            args[callingIdx] = PackagePolicy.mapPackageName(realPackage, (String) args[callingIdx], getUserId());
            return false;
        }
    }

    public static class NotificationPoster extends BaseMethodHook {

        public NotificationPoster(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method, Object[] args) {

            String realPackage = (String) args[0];
            if (context.getPackageName().equals(realPackage)) {
                return false;
            }

            // The notification and its id are the first Notification and first Integer arguments
            // found.
            int notificationArgIndex = findArgIndex(args, Notification.class);
            int notificationIdArgIndex = findArgIndex(args, Integer.class);

            // The tag sits at index 1 before JELLY_BEAN_MR2 and at index 2 from then on, where
            // index 1 holds a second package string.
            int notificationTagArgIndex = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                notificationTagArgIndex = 2;
            }

            int notificationId = (Integer) args[notificationIdArgIndex];
            final String notificationTag = (String) args[notificationTagArgIndex];
            int userId = getUserId();
            // The tag is replaced by a per-package mapped tag, so notifications of different
            // hosted packages that reuse an id and tag get different tags.
            final String fakeTag = PackagePolicy.mapPackageName(realPackage, notificationTag, userId);
            args[notificationTagArgIndex] = fakeTag;

            Notification notification = (Notification) args[notificationArgIndex];
            // A refused notification is answered with result 0 and true. An allowed one is
            // recorded under the mapped tag before the package arguments are switched to the host.
            if (!PackagePolicy.getInstance().canPostNotification(notificationId, notification, realPackage)) {
                setResult(0);
                return true;
            } else {
                PackagePolicy.getInstance().postNotification(notificationId, fakeTag, realPackage, userId);
            }

            args[0] = context.getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (args[1] instanceof String) {
                    args[1] = context.getPackageName();
                }
            }
            return false;
        }

    }

    public static class NotificationCanceler extends BaseMethodHook {

        public NotificationCanceler(Context context) {
            super(context);
        }

        @Override
        protected boolean beforeInvoke(Object target, Method method,
                                       Object[] args) {

            // Same flow as NotificationPoster but without tag mapping: the notification is
            // checked, recorded with a null tag, and the first argument becomes the host package.
            String packageName = (String) args[0];
            if (context.getPackageName().equals(packageName)) {
                return false;
            }

            int userId = getUserId();

            int notificationArgIndex = findArgIndex(args, Notification.class);
            int notificationIdArgIndex = findArgIndex(args, Integer.class);
            int notificationId = (Integer) args[notificationIdArgIndex];
            Notification notification = (Notification) args[notificationArgIndex];

            if (!PackagePolicy.getInstance().canPostNotification(notificationId, notification, packageName)) {
                setResult(0);
                return true;
            } else {
                PackagePolicy.getInstance().postNotification(notificationId, null, packageName, userId);
            }

            args[0] = context.getPackageName();
            return false;
        }
    }

}
