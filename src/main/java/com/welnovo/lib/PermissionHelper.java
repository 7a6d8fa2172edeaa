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
    private Object host;

    public interface PermissionCallback {
        void onDenied(String... permissions);

        void onGranted(String... permissions);
    }

    public PermissionHelper(Object host) {
        checkHost(host);
        this.host = host;
    }

    private void checkHost(Object host) {
        if (host == null) {
            throw new NullPointerException(ParcelEx.decryptString(""));
        }
        boolean isActivity = host instanceof Activity;
        boolean isSupportFragment = host instanceof Fragment;
        boolean isFragment = host instanceof android.app.Fragment;
        if (!isSupportFragment && !isActivity && (!isFragment || !supportsRuntimePermissions())) {
            if (isFragment) {
                throw new IllegalArgumentException(TextLookup.decode(""));
            }
            throw new IllegalArgumentException(ParcelEx.decryptString(""));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsCompat(Object host, String[] permissions, int requestCode) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(permissions, requestCode);
        }
    }

    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    public static boolean hasPermissions(Object host, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ActivityCompat.checkSelfPermission(getHostActivity(host), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getHostActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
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
        if (!hasPermissions(this.host, permissions)) {
            boolean rationaleVisible = false;
            for (String perm : permissions) {
                rationaleVisible = rationaleVisible || shouldShowRationale(this.host, perm);
            }
            requestPermissionsCompat(this.host, permissions, REQUEST_CODE);
        } else if (this.callback != null) {
            this.callback.onGranted(permissions);
        }
    }
}
