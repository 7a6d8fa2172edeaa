/*
 * Stand-in for the support library's ActivityCompat (support-v4 r7 has a class of this name without the
 * permission members). Compiled with the app, it comes before the r7 jar on the class path. The three
 * permission calls go to the platform's own Activity/Context methods.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
    /**
     * No API-level check here, unlike the support library.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
