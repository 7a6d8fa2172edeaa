/*
 * Builds a signed Alipay order string from device and account data, then runs the Alipay SDK
 * payment on a new background thread and posts the result back through the caller's Handler. The
 * pay method fills a SaveOrderRequest, passes it with the product fields to OrderSigner for
 * parameters and signature, and keeps the blocking PayTask call off the calling thread. The
 * Handler must check for SDK_PAY_FLAG to pick out the result map.
 */
package com.solrolor.lib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.welnovia.lib.utils.StringCodec;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.FeatureFlags;

public class AlipayPayer {
    public static final String APP_ID = "";
    public static final int SDK_PAY_FLAG = 1;
    public static final String RSA_PRIVATE = "";
    public static final String SELLER = "";
    private Activity activity;
    private Handler handler;

    public AlipayPayer(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Returns before building any request when APP_ID is blank or the key check fails, so the
     * Handler then gets no message at all.
     */
    public void pay(int payType, String type, String price, String title) {
        if (TextUtils.isEmpty(APP_ID) || (TextUtils.isEmpty(RSA_PRIVATE) && TextUtils.isEmpty(""))) {
            return;
        }
        SaveOrderRequest request = new SaveOrderRequest();
        request.setPackageX(DeviceInfo.packageName);
        request.setUniqueid(DeviceInfo.uniqueId);
        request.setImei(DeviceInfo.imei);
        // Integer.parseInt throws NumberFormatException if the channel is not a decimal integer,
        // and that escapes pay uncaught.
        request.setChanleid(Integer.parseInt(DeviceInfo.channel));
        request.setVer(DeviceInfo.androidId);
        request.setModel(DeviceInfo.model);
        request.setType(payType);
        request.setMachinemac("");
        request.setMd5(DeviceInfo.signature);
        request.setAppvercode(DeviceInfo.versionCode);
        // The uid stays empty unless the feature flag is on and a cached account exists and
        // reports itself alive.
        request.setUid("");
        if (FeatureFlags.uidEnabled) {
            LoginResponse response = DataCache.getAccount(AppContextHolder.get().getApplicationContext());
            if (response != null && response.isAlive()) {
                request.setUid(response.getUid());
            }
        }

        Map<String, String> params = OrderSigner.buildParams("", type, price, title, request);
        // The pieces are joined in this order: the query built from params, an encoded separator,
        // then the signature over the same params. insert(0, ...) on an empty builder acts as the
        // first append.
        String orderString = new StringBuilder().insert(0, OrderSigner.buildQuery(params))
                .append(StringCodec.encode((Object) "1")).append(OrderSigner.sign(params, RSA_PRIVATE, true)).toString();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderString, true);
                // The raw result map goes in obj, and sendMessage delivers it on the Handler's own
                // looper thread rather than on the payment thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
