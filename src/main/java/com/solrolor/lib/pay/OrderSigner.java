package com.solrolor.lib.pay;

import android.util.Base64;

import com.google.gson.Gson;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** Alipay APP payment order string: builds the parameters, encodes them sorted by key, RSA/RSA2 signature. */
public class OrderSigner {

    /**
     * biz is insertion-ordered, so biz_content JSON keeps this key order. params is a TreeMap, so
     * its keys come out sorted.
     */
    public static Map<String, String> buildParams(String appId, String type, String price, String title, SaveOrderRequest request) {
        Map<String, String> biz = new LinkedHashMap<String, String>();
        // Two orders with the same uniqueid in the same millisecond get the same number.
        biz.put("out_trade_no", request.getUniqueid() + System.currentTimeMillis());
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", price);
        biz.put("subject", title);
        biz.put("body", type);
        biz.put("passback_params", new Gson().toJson(request));

        Map<String, String> params = new TreeMap<String, String>();
        params.put("app_id", appId);
        params.put("biz_content", new Gson().toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // This is fixed to RSA2, so sign must be called with rsa2 set to true for the two to
        // agree.
        params.put("sign_type", "RSA2");
        // The time is taken from the device clock in its default time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** Sorts by key, URL-encodes the values, joins with &. */
    public static String buildQuery(Map<String, String> params) {
        return join(params, true);
    }

    /** Signs the unencoded parameter string, returns "sign=<encoded signature>". */
    public static String sign(Map<String, String> params, String rsaKey, boolean rsa2) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            // rsaKey must be a Base64 PKCS#8 private key. Any bad key ends in the catch.
            signature.initSign(keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            signature.update(join(params, false).getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the signature, so it survives URL encoding as a
            // single token.
            String signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return "sign=" + URLEncoder.encode(signed, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this returns an empty string instead of "sign=...". Callers must
            // check for that.
            return "";
        }
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // This copies into a TreeMap, so any map is joined in key order. A null key throws here
        // and is not caught.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue();
            try {
                sb.append(entry.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                sb.append(entry.getKey()).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
