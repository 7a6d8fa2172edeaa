package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoTest {

    private static NetworkInfo network(int type, int subtype) {
        // A connected, available network of the given type and subtype, for the shadow
        // ConnectivityManager.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true);
    }

    @Test
    public void readsMacAndNetworkTypeFromSystemServices() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(wifi.getConnectionInfo()).setMacAddress("12:34:56:78:9a:bc");
        assertEquals("12:34:56:78:9a:bc", new PhoneInfo(context).getMacAddress());
        shadowOf(wifi.getConnectionInfo()).setMacAddress("");
        // An empty MAC falls back to DEFAULT_MAC.
        assertEquals(PhoneInfo.DEFAULT_MAC, new PhoneInfo(context).getMacAddress());
        assertEquals("00000000", PhoneInfo.getDeviceIdPrefix(context));

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        // A mobile network with an LTE subtype maps to MOBILE_4G.
        assertEquals(NetworkType.MOBILE_4G, PhoneInfo.getNetworkType(context));
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals(NetworkType.WIFI, PhoneInfo.getNetworkType(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network gives NONE, not an exception.
        assertEquals(NetworkType.NONE, PhoneInfo.getNetworkType(context));
    }

    @Test
    public void systemPropertiesDriveRomChecks() {
        // The expected value depends on the SDK level that Robolectric runs this test with.
        assertEquals("35", SystemPropertyUtil.get("ro.build.version.sdk", "x"));
        // An unknown property returns the given default.
        assertEquals("x", SystemPropertyUtil.get("no.such.property", "x"));
        // Without the override, both checks are false.
        assertFalse(VersionCheck.isMiui() || VersionCheck.hasPropertyValue());
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        assertTrue(VersionCheck.isMiui() && VersionCheck.hasPropertyValue());
        // Only this one property is set, so isEmui stays false.
        assertFalse(VersionCheck.isEmui());
    }
}
