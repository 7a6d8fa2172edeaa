package com.solrolor.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import com.solrolor.lib.pay.Md5Util;

import java.util.UUID;

/**
 * 设备与应用信息, 请求后台时带上. 由 initWithPhone 从 PackageManager, Build 和 Settings.Secure 填好.
 */
public class DeviceInfo {
    public static String SEPARATOR = "";
    public static String packageName = "";
    public static String versionName = "";
    public static int versionCode;
    public static String signature = "";
    public static String uniqueId = "";
    /**
     * initWithPhone never sets imei or channel, so they keep "" and "0".
     */
    public static String imei = "";
    public static String androidId = "";
    public static String channel = "0";
    public static String model = "";
    public static String brand = "";
    public static String sdkVersion = "";

    public static void initWithPhone(Context context) {
        packageName = context.getPackageName();
        model = Build.MODEL;
        brand = Build.BRAND;
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and it is stored as "" then.
        androidId = id == null ? "" : id;
        // A name-based (MD5) UUID: the same ID, brand, model and build fingerprint always give the
        // same value, and a system update that changes the fingerprint changes it.
        uniqueId = UUID.nameUUIDFromBytes((androidId + brand + model + Build.FINGERPRINT).getBytes()).toString();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
            signature = signingHash(info.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** 签名证书的 MD5, 小写十六进制; 没有签名时为空串. */
    private static String signingHash(Signature[] signatures) {
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        // Only the first certificate is hashed.
        String hash = Md5Util.md5(signatures[0].toByteArray());
        return hash == null ? "" : hash;
    }
}
