/*
 * Gathers device details: a MAC address read once per instance, the active network type, the
 * locale, and a device id built from fixed all-zero MEID and IMEI strings. getInstance lazily
 * creates one shared instance, and getDeviceIdPrefix reads the id through it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class PhoneInfo {

    public static final String DEFAULT_MAC = "00:00:00:00:00:00";

    /**
     * 设备的mac地址.
     */
    public String macAddress;
    public static PhoneInfo instance;

    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public PhoneInfo(Context context) {
        try {
            // Any exception from the lookup is logged. The finally then turns a null or empty
            // address into DEFAULT_MAC, so macAddress is never empty after construction.
            macAddress = SystemServices.getWifiInfo(null, context).getMacAddress();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
        }
    }

    public static PhoneInfo getInstance(Context context) {
        // Built on the first call only; later calls return the same object and ignore their
        // context.
        if (instance == null) {
            instance = new PhoneInfo(context);
        }
        return instance;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    public static NetworkType getNetworkType(Context context) {

        try {
            NetworkInfo networkInfo = SystemServices.getNetworkInfo(null, context);

            // Mobile networks map through their subtype. Wi-Fi maps to WIFI, and any other type,
            // missing network info or exception maps to NONE.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.fromSubtype(networkInfo.getSubtype());
            }
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }

        } catch (Exception e) {
            return NetworkType.NONE;
        }

        return NetworkType.NONE;
    }

    /**
     * 提取字符串作为Device ID前缀
     *
     * @return Device ID前缀
     */
    public static String getDeviceIdPrefix(Context context) {
        // getDeviceId starts with the 15-character MEID, so the prefix is the MEID's first 8
        // characters: eight zeros with the current values.
        return getInstance(context).getDeviceId().substring(0, 8);
    }

    public static String getLocale(Context ctx) {
        if (ctx == null)
            return "";
        try {
            // Any Throwable here, for example from a context without resources, yields an empty
            // string, as a null context does.
            Configuration cfg = ctx.getResources().getConfiguration();

            return cfg.locale.toString();
        } catch (Throwable e) {
        }
        return "";

    }

    /**
     * 获取IMEI（固定返回全0）
     *
     * @return IMEI
     */
    public String getImei() {
        return "000000000000000";
    }

    /**
     * 获取MEID（固定返回全0）
     *
     * @return MEID
     */
    public String getMeid() {
        return "000000000000000";
    }

    /**
     * 生成Device ID
     *
     * @return Device ID
     */
    public String getDeviceId() {
        // The result is "MEID|IMEI". With the fixed values that is 15 zeros, a bar and 15 zeros,
        // 31 characters; an empty IMEI is replaced by 15 zeros.
        String deviceId = getMeid() + "|";

        /*
         * 如果IMEI为空，则用全0代替
         */
        String tmpImei = getImei();
        if (TextUtils.isEmpty(tmpImei)) {
            deviceId += "000000000000000";
        } else {
            deviceId += tmpImei;
        }

        return deviceId;
    }


    public String getMacAddress() {
        return macAddress;
    }

}
