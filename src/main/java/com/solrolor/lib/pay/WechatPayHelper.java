/*
 * Runs a WeChat Pay order from the client side. startPay stores the order fields, loads merchant
 * credentials into PayConfig, creates the SDK handle and a fresh PayReq, and then starts
 * FetchPrepayTask. The task builds a signed, tag-framed parameter body on a background thread,
 * posts it through HttpUtil and parses the reply into a flat map. Back on the main thread,
 * handlePrepayResult stores that map as prepayResult, buildPayRequest fills and signs payReq from
 * it, and sendPayRequest hands payReq to the SDK. payReq, prepayResult and logBuffer are instance
 * state shared by these steps, so they hold valid values only after startPay has run.
 */
package com.solrolor.lib.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Xml;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrolor.lib.DataCache;
import com.solrolor.lib.PayData;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppContextHolder;
import unnamed.FeatureFlags;
import unnamed.LabelStrings;
import unnamed.StringDecryptor;

/**
 * WeChat Pay helper.
 * Handles prepay request, signing, PayReq construction, and SDK dispatch.
 */
public class WechatPayHelper {

    private static final String EMPTY_VALUE = "";

    /**
     * This is the caller's value and is sent as its own parameter in the prepay body. It is
     * separate from PayConfig.appId, which is the id used for SDK registration and written into
     * PayReq.
     */
    public String appId;
    public String amount;
    public String subject;
    public String orderId;
    Context context;
    PayReq payReq;
    IWXAPI wxApi;
    /**
     * Tag-to-text map from the prepay reply. handlePrepayResult sets it just before
     * buildPayRequest reads it.
     */
    Map<String, String> prepayResult;
    /**
     * Collects the signing input and the signatures as text. startPay creates a new buffer on each
     * call, and signParams appends to it, so signing before startPay would throw
     * NullPointerException.
     */
    StringBuffer logBuffer;

    public WechatPayHelper(Context context) {
        this.context = context;
    }

    /**
     * Unix time in whole seconds, used as the PayReq timestamp; for example, 1700000123456 ms
     * becomes 1700000123.
     */
    private long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Each value is surrounded by its name on both sides, and each name is framed by the strings
     * from the two decrypt calls. The whole list is framed by a leading and a trailing string, and
     * params keep the order they were given in.
     */
    private String buildQuery(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        for (int i = 0; i < params.size(); i++) {
            sb.append(PayData.decryptXorString("") + params.get(i).getName() + StringDecryptor.decrypt(""));
            sb.append(params.get(i).getValue());
            sb.append(PayData.decryptXorString("") + params.get(i).getName() + StringDecryptor.decrypt(""));
        }
        sb.append(PayData.decryptXorString(""));
        return sb.toString();
    }

    /**
     * Applies two sources in order. If the package name equals a fixed string, the defaults are
     * copied in; then credentials from the cached order info, when present, override them. Any
     * failure in the second step is swallowed, and PayConfig keeps whatever it held before.
     */
    public static void loadPayConfig(Context context) {
        try {
            if (context.getPackageName().equals(StringDecryptor.decrypt(""))) {
                PayConfig.appId = PayConfig.defaultAppId;
                PayConfig.partnerId = PayConfig.defaultPartnerId;
                PayConfig.apiKey = PayConfig.defaultApiKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OrderInfoResponse orderInfo = DataCache.getOrderInfo(context);
            if (orderInfo != null) {
                String pkinfo = orderInfo.getPkinfo();
                // pkinfo is Base64 text (flag 0 is Base64.DEFAULT) that must split into exactly
                // three fields, assigned as app id, partner id and key. Any other field count
                // leaves PayConfig unchanged, and a null pkinfo throws here, which the empty catch
                // swallows.
                byte[] decoded = Base64.decode(pkinfo.getBytes(), 0);
                String decodedStr = new String(decoded);
                String[] parts = decodedStr.split(PayData.decryptXorString(""));
                if (parts.length == 3) {
                    PayConfig.appId = parts[0];
                    PayConfig.partnerId = parts[1];
                    PayConfig.apiKey = parts[2];
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the Md5Util.md5 hash of a random integer from 0 to 9999 written as decimal text; for
     * example, 42 hashes the bytes of "42". This allows at most 10000 distinct nonces.
     */
    private String createNonceStr() {
        return Md5Util.md5(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    /**
     * Appends name=value& for each pair in the given order, then a fixed string and
     * PayConfig.apiKey, and hashes the result. For example, [(a,1),(b,2)] hashes "a=1&b=2&" plus
     * the suffix and the key. Unlike signParamsMd5, it does not upper-case the digest, and it
     * copies the input into logBuffer.
     */
    private String signParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append(PayData.decryptXorString(""));
        sb.append(PayConfig.apiKey);
        logBuffer.append(StringDecryptor.decrypt("") + sb.toString() + PayData.decryptXorString(""));
        return Md5Util.md5(sb.toString().getBytes());
    }

    private String createRandomNonce() {
        return Md5Util.md5(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    /**
     * Uses the same name=value& concatenation with its own suffix string before the key, but
     * upper-cases the digest and logs nothing. The input is not sorted, so reordering params
     * changes the signature.
     */
    private String signParamsMd5(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append(StringDecryptor.decrypt(""));
        sb.append(PayConfig.apiKey);
        return Md5Util.md5(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * Adds ten parameters in a fixed order, signs them, appends the signature as the last pair and
     * frames everything with buildQuery. Any exception returns null, and that null is passed to
     * HttpUtil.post as the body.
     */
    private String buildPrepayRequest() {
        StringBuffer sum = new StringBuffer();
        try {
            createNonceStr();
            sum.append(PayData.decryptXorString(""));
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), PayConfig.appId));
            params.add(new BasicNameValuePair(PayData.decryptXorString(""), orderId));
            params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), amount));
            params.add(new BasicNameValuePair(PayData.decryptXorString(""), PayConfig.partnerId));
            // Takes 14 characters after the first three of Math.random()'s text; for example,
            // "0.8734561298734512" yields "73456129873451". A shorter text such as "0.5" throws,
            // and the catch turns that into a null body.
            params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), String.valueOf(Math.random()).substring(3, 17)));
            String phone = "";
            if (FeatureFlags.enabled == true) {
                LoginResponse account = DataCache.getAccount(AppContextHolder.getInstance().getActivity());
                if (account != null && account.isAlive()) {
                    phone = "";
                }
            }
            params.add(new BasicNameValuePair(PayData.decryptXorString(""), phone));
            params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), appId));
            params.add(new BasicNameValuePair(PayData.decryptXorString(""), StringDecryptor.decrypt("")));
            params.add(new BasicNameValuePair(PayData.decryptXorString(""), subject));
            params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), PayData.decryptXorString("")));
            // The signature is computed before it is added, so it covers only the ten earlier
            // pairs.
            String signature = signParamsMd5(params);
            params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), signature));
            String xmlStr = buildQuery(params);
            // Converts the text to default-charset bytes and decodes them with the charset named
            // by the returned string. An unknown charset name throws UnsupportedEncodingException,
            // which the catch turns into null.
            return new String(xmlStr.toString().getBytes(), PayData.decryptXorString(""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requires a non-null prepayResult, which handlePrepayResult guarantees. Both prepayId and
     * packageValue come from the reply map; a missing key gives null, which the concatenation
     * turns into the text "null". Each call makes a fresh nonce and timestamp, then signs the six
     * fields in the listed order.
     */
    private void buildPayRequest() {
        payReq.appId = PayConfig.appId;
        payReq.partnerId = PayConfig.partnerId;
        payReq.prepayId = prepayResult.get(StringDecryptor.decrypt(""));
        payReq.packageValue = PayData.decryptXorString("") + prepayResult.get(StringDecryptor.decrypt(""));
        payReq.nonceStr = createNonceStr();
        payReq.timeStamp = String.valueOf(nowSeconds());
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair(PayData.decryptXorString(""), payReq.appId));
        params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), payReq.nonceStr));
        // This pair and the timestamp pair have an empty name, so signParams writes "=value&" for
        // them.
        params.add(new BasicNameValuePair("", payReq.packageValue));
        params.add(new BasicNameValuePair(PayData.decryptXorString(""), payReq.partnerId));
        params.add(new BasicNameValuePair(StringDecryptor.decrypt(""), payReq.prepayId));
        params.add(new BasicNameValuePair("", payReq.timeStamp));
        payReq.sign = signParams(params);
        logBuffer.append(PayData.decryptXorString("") + payReq.sign + StringDecryptor.decrypt(""));
    }

    /**
     * Registers again with the same id used in startPay. A false result from sendReq is the only
     * failure reported, and it is shown as a long toast.
     */
    private void sendPayRequest() {
        wxApi.registerApp(PayConfig.appId);
        boolean success = wxApi.sendReq(payReq);
        if (!success) {
            Toast.makeText(context, PayData.decryptXorString(""), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pull-parses the reply and stores the text of each start tag under that tag's name, except
     * for the one tag that equals the fixed string. A repeated tag overwrites the earlier value.
     * nextText throws on an element that contains child elements, so only the skipped tag can hold
     * others. Malformed input returns null, never a partial map.
     */
    public Map<String, String> parseXml(String xml) {
        try {
            Map<String, String> result = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                int type = eventType;
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!StringDecryptor.decrypt("").equals(tag)) {
                            result.put(tag, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Order matters here. PayConfig must be loaded before createWXAPI and registerApp read
     * PayConfig.appId, and payReq and logBuffer must exist before the task's callbacks use them.
     */
    public void startPay(final String appId, String amount, String subject, final String orderId) {
        this.appId = appId;
        this.amount = amount;
        this.subject = subject;
        this.orderId = orderId;
        loadPayConfig(context);
        wxApi = WXAPIFactory.createWXAPI(context, PayConfig.appId, true);
        payReq = new PayReq();
        logBuffer = new StringBuffer();
        wxApi.registerApp(PayConfig.appId);
        new FetchPrepayTask().execute();
    }

    /**
     * The network call and parsing run in doInBackground. onPostExecute runs on the main thread,
     * which is where the toasts and the SDK dispatch happen.
     */
    private class FetchPrepayTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            return fetchPrepayResult(params);
        }

        protected Map<String, String> fetchPrepayResult(Void... params) {
            try {
                // String.format with no arguments only processes escapes in the template, so "%%"
                // becomes "%".
                String prepayUrl = String.format(HttpUtil.decrypt(""));
                byte[] response = HttpUtil.post(prepayUrl, buildPrepayRequest());
                // The response bytes are decoded with the platform default charset.
                String responseStr = new String(response);
                return parseXml(responseStr);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * A null map, from a network or parse failure, ends the flow with a toast. An empty map is
         * not null, so it still goes on to buildPayRequest.
         */
        protected void handlePrepayResult(Map<String, String> result) {
            if (result == null) {
                Toast.makeText(context, HttpUtil.decrypt(""), Toast.LENGTH_LONG).show();
                return;
            }
            logBuffer.append(LabelStrings.get("") + result.get(HttpUtil.decrypt("")) + LabelStrings.get(""));
            prepayResult = result;
            buildPayRequest();
            sendPayRequest();
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            handlePrepayResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
