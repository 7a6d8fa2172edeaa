package unnamed;

import android.os.Build;
import android.text.TextUtils;

/** System version and ROM checks. */
public class VersionCheck {

    public static boolean isAndroid10OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** From Android 10 the IMEI cannot be read; use OAID instead. */
    public static boolean needOaid() {
        return isAndroid10OrAbove();
    }

    public static boolean isMiui() {
        // The empty default means an absent property reads as false.
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.miui.ui.version.name", ""));
    }

    public static boolean isEmui() {
        // The empty default means an absent property reads as false.
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.build.version.emui", ""));
    }

    /** Custom ROM: the system properties have a ROM version. */
    public static boolean hasPropertyValue() {
        // True when either ROM check finds a non-empty version property.
        return isMiui() || isEmui();
    }

    /** From Android 13 posting notifications needs a runtime permission. */
    public static boolean hasNewPermissionModel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Before Android 8 (no notification channels). */
    public static boolean isLegacyRom() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** From Android 10 the notification channel APIs take an extra user parameter. */
    public static boolean hasExtraUidParam() {
        return isAndroid10OrAbove();
    }
}
