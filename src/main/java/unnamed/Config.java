package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * Fixed configuration of the engine.
 */
public class Config {
    /** Same as the authorities of MultContentProvider in the manifest. */
    public static final String AUTHORITY = "com.hello.wxspmy.mult.provider";

    /** Broadcasts the system sends straight to the host process: not wrapped, passed to clones as is. */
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

    /** Broadcasts only the system can send: never forwarded when a clone sends them. */
    public static final Collection<String> BLOCKED_ACTIONS = new HashSet<>(Arrays.asList(
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED,
            Intent.ACTION_PACKAGE_REPLACED));

    /**
     * Only the listed actions count as local. A null action is not in the set and gives false.
     */
    public static boolean isLocalAction(String action) {
        return LOCAL_ACTIONS.contains(action);
    }
}
