package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Gets network info from system services. */
public class SystemServices {

    /**
     * The owner argument is unused. The Wi-Fi service is looked up through the application
     * context.
     */
    public static WifiInfo getWifiInfo(Object owner, Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo();
    }

    public static NetworkInfo getNetworkInfo(Object owner, Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so callers must check for
        // that.
        return manager.getActiveNetworkInfo();
    }
}
