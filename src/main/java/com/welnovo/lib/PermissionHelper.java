package com.welnovo.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.welnovia.lib.utils.ParcelEx;

import java.util.Arrays;
import java.util.List;

import unnamed.TextLookup;

public class PermissionHelper {
    private static final int REQUEST_CODE = 1000;
    private PermissionCallback callback;
    private List<String> permissions;
    private Object pic;

    public interface PermissionCallback {
        void onDenied(String... permissions);

        void onGranted(String... permissions);
    }

    public PermissionHelper(Object pic) {
        checkHost(pic);
        this.pic = pic;
    }

    private void checkHost(Object pic) {
        if (pic == null) {
            throw new NullPointerException(ParcelEx.decryptString(""));
        }
        boolean isActivity = pic instanceof Activity;
        boolean isSupportFragment = pic instanceof Fragment;
        boolean isFragment = pic instanceof android.app.Fragment;
        if (!isSupportFragment && !isActivity && (!isFragment || !supportsRuntimePermissions())) {
            if (isFragment) {
                throw new IllegalArgumentException(TextLookup.decode(""));
            }
            throw new IllegalArgumentException(ParcelEx.decryptString(""));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsCompat(Object pic, String[] permissions, int requestCode) {
        if (pic instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) pic, permissions, requestCode);
        } else if (pic instanceof Fragment) {
            ((Fragment) pic).requestPermissions(permissions, requestCode);
        } else if (pic instanceof android.app.Fragment) {
            ((android.app.Fragment) pic).requestPermissions(permissions, requestCode);
        }
    }

    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object pic, String perm) {
        if (pic instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) pic, perm);
        }
        if (pic instanceof Fragment) {
            return ((Fragment) pic).shouldShowRequestPermissionRationale(perm);
        }
        if (pic instanceof android.app.Fragment) {
            return ((android.app.Fragment) pic).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    public static boolean hasPermissions(Object pic, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ActivityCompat.checkSelfPermission(getHostActivity(pic), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getHostActivity(Object pic) {
        if (pic instanceof Activity) {
            return (Activity) pic;
        }
        if (pic instanceof Fragment) {
            return ((Fragment) pic).getActivity();
        }
        if (pic instanceof android.app.Fragment) {
            return ((android.app.Fragment) pic).getActivity();
        }
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            boolean granted = grantResults.length > 0;
            int length = grantResults.length;
            int i = 0;
            while (i < length) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
                i++;
            }
            if (granted && this.callback != null) {
                this.callback.onGranted(this.permissions.toArray(new String[0]));
                return;
            } else if (!granted && this.callback != null) {
                this.callback.onDenied(this.permissions.toArray(new String[0]));
                return;
            }
        }
    }

    public void requestPermissions(CharSequence rationale, PermissionCallback callback, String... permissions) {
        if (callback != null) {
            this.callback = callback;
        }
        this.permissions = Arrays.asList(permissions);
        if (!hasPermissions(this.pic, permissions)) {
            boolean rationaleVisible = false;
            for (String perm : permissions) {
                rationaleVisible = rationaleVisible || shouldShowRationale(this.pic, perm);
            }
            requestPermissionsCompat(this.pic, permissions, REQUEST_CODE);
        } else if (this.callback != null) {
            this.callback.onGranted(permissions);
        }
    }
}
