package unnamed;

import android.os.Build;
import android.text.TextUtils;

/** 系统版本与 ROM 判断. */
public class VersionCheck {

    public static boolean isAndroid10OrAbove() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** Android 10 起读不到 IMEI, 改用 OAID. */
    public static boolean needOaid() {
        return isAndroid10OrAbove();
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.miui.ui.version.name", ""));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(SystemPropertyUtil.get("ro.build.version.emui", ""));
    }

    /** 定制 ROM: 系统属性里有 ROM 版本号. */
    public static boolean hasPropertyValue() {
        return isMiui() || isEmui();
    }

    /** Android 13 起发通知需要运行时权限. */
    public static boolean hasNewPermissionModel() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** Android 8 之前 (没有通知渠道). */
    public static boolean isLegacyRom() {
        return Build.VERSION.SDK_INT < 26;
    }

    /** Android 10 起通知渠道的接口多了用户参数. */
    public static boolean hasExtraUidParam() {
        return isAndroid10OrAbove();
    }
}
