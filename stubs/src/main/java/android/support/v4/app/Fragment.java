/*
 * Stand-in for the support library's Fragment (support-v4 r7 has a class of this name without
 * requestPermissions). Compiled with the app, it comes before the r7 jar on the class path. It is
 * attached to an activity and forwards the permission request and rationale question to it.
 */
package android.support.v4.app;

import android.app.Activity;

public class Fragment {
    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
