package com.welnovo.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Two permissions, so the results show whether one denial affects the whole set.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    private final List<String> results = new ArrayList<>();

    /**
     * Each callback is recorded as text, so the order and arguments of all calls can be compared
     * as one string.
     */
    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onDenied(String... permissions) {
            results.add("denied:" + String.join(",", permissions));
        }

        @Override
        public void onGranted(String... permissions) {
            results.add("granted:" + String.join(",", permissions));
        }
    };

    @Test
    public void requestsThroughActivityAndReportsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        // Neither permission is granted yet. The helper therefore asks the activity with request
        // code 1000 and calls nothing back until a result arrives.
        helper.requestPermissions("", callback, PERMS);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        assertEquals(0, results.size());

        // One denial reports the whole set as denied, and all granted reports granted. Code 7 does
        // not match the helper's request code and is ignored.
        helper.onRequestPermissionsResult(1000, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        helper.onRequestPermissionsResult(1000, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        helper.onRequestPermissionsResult(7, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("[denied:" + String.join(",", PERMS) + ", granted:" + String.join(",", PERMS) + "]", results.toString());

        // Already granted: no new request, the callback is called directly
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is held by the application, so this new activity already sees CAMERA as
        // granted.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionHelper(other).requestPermissions("", callback, Manifest.permission.CAMERA);
        assertNull(shadowOf(other).getLastRequestedPermission());
        // Index 2 follows the denied and granted entries recorded above.
        assertEquals("granted:" + Manifest.permission.CAMERA, results.get(2));
    }

    @Test
    public void supportFragmentRequestsThroughItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The support fragment is attached by hand, and the request must reach the activity that
        // hosts it.
        Fragment fragment = new Fragment();
        fragment.attach(activity);
        new PermissionHelper(fragment).requestPermissions("", callback, PERMS);
        assertArrayEquals(PERMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsOtherHosts() {
        // A host that is neither an activity nor a fragment is rejected when the helper is
        // constructed.
        new PermissionHelper("not a host");
    }
}
