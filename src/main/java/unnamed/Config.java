package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * 引擎的固定配置.
 */
public class Config {
    /** 与清单里 MultContentProvider 的 authorities 相同. */
    public static final String AUTHORITY = "com.hello.wxspmy.mult.provider";

    /** 系统直接发给宿主进程的广播: 不包装, 原样交给分身. */
    private static final Collection<String> LOCAL_ACTIONS = new HashSet<>(Arrays.asList(
            Intent.ACTION_SCREEN_ON,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_USER_PRESENT,
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_BATTERY_CHANGED,
            Intent.ACTION_CONFIGURATION_CHANGED,
            ConnectivityManager.CONNECTIVITY_ACTION));

    /** 只有系统能发的广播: 分身发出的一律不转. */
    public static final Collection<String> BLOCKED_ACTIONS = new HashSet<>(Arrays.asList(
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED,
            Intent.ACTION_PACKAGE_REPLACED));

    public static boolean isLocalAction(String action) {
        return LOCAL_ACTIONS.contains(action);
    }
}
