/*
 * Static wrappers for the app's server calls. Each method fills a request bean mostly from
 * DeviceInfo fields, serializes it with Gson, posts it through HttpClient.post and parses the
 * reply into a response bean. Exceptions are swallowed and printed only when LogUtils.DEBUG is
 * set, so callers get null, or an empty string from fetchFParams. Several methods also treat a
 * nonzero state or status as failure. fetchOrderInfoAppUser and buildOrderInfoJson repeat
 * OrderInfoEncoder's pay-data correction rules, which read PayDataStore, DataCache and
 * AppContextHolder, so those must be ready first.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.MemberDialog;
import com.com.wechat.special.lib.PluginDownloader;
import com.com.wechat.special.lib.MemberStatus;
import com.google.gson.Gson;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.GetSplashADRequest;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.GetVerificationCodeRequest;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.GetWxOtherfileResponse;
import com.solrolor.lib.bean.LoginRequest;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.bean.SaveOrderRequest;
import com.solrolor.lib.bean.UpgradeRequest;
import com.solrolor.lib.bean.UpgradeResponse;
import com.solrolor.lib.bean.UserlogoutRequest;
import com.solrolor.lib.bean.UserlogoutResponse;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.FeatureFlags;
import unnamed.AppContextHolder;
import com.welnovia.lib.utils.LogUtils;

/**
 * SolroLor 业务 API 封装
 */
public class SolroLorApi {

    /**
     * 上传异常信息
     * @param 	abnormal_type 异常类型
     * @param 	abnormal_err_msg  异常错误信息
     * @return  异常信息上传结果，失败返回 null
     */
    public static ChanelMessageResponse saveException(int abnormal_type, String abnormal_err_msg) {
        // response stays null unless parsing succeeds, so the return after the catch yields null
        // for any exception.
        ChanelMessageResponse response = null;
        try {
            SaveExceptionRequest request = new SaveExceptionRequest();
            request.setPackageX(DeviceInfo.packageName);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            // Integer.parseInt throws NumberFormatException for a non-numeric channel; that lands
            // in the catch and the method returns null.
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            request.setVer(DeviceInfo.androidId);
            request.setModel(DeviceInfo.model);
            request.setType(abnormal_type);
            request.setMachinemac("");
            // md5 carries DeviceInfo.signature, and machinemac is always sent empty.
            request.setMd5(DeviceInfo.signature);
            request.setAppvercode(DeviceInfo.versionCode);
            request.setAndroidvercode(DeviceInfo.sdkVersion);
            request.setErrormsg(abnormal_err_msg);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/SaveError", gson.toJson(request));
            response = gson.fromJson(responseStr, ChanelMessageResponse.class);
            // A null parse result, for example from an empty reply, makes getState throw
            // NullPointerException, which the catch handles by returning null. Any state other
            // than 0 also returns null.
            if (response.getState() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 获取渠道信息
     * @return 渠道信息数据，失败返回 null
     */
    public static ChannelInfoResponse fetchChannelInfo() {
        ChannelInfoResponse response = null;
        try {
            // The body is the lowercased JSON from OrderInfoEncoder; if that encoder failed, an
            // empty body is posted.
            String json = OrderInfoEncoder.encodeOrderInfo();
            // The query carries the package name, the raw channel string, and versionCode turned
            // into text with + "".
            String url = String.format("http://www.service-host.example:8089/api/Beauty/ChannelInfoNew?packagename=%s&channelid=%s&ver=%s",
                    DeviceInfo.packageName, DeviceInfo.channel, DeviceInfo.versionCode + "");
            String responseStr = HttpClient.post(url, json);
            response = new Gson().fromJson(responseStr, ChannelInfoResponse.class);
            if (response.getState() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 检查是否已支付
     * @param uid 用户ID
     * @param token 令牌
     * @param prepay_id 预支付ID
     * @return 支付判断响应数据，失败返回 null
     */
    public static GetIsPayResponse checkIsPay(String uid, String token, String prepay_id) {
        // No response check is made here: whatever Gson parses is returned as is, including a
        // nonzero state or a null. Only an exception gives null.
        try {
            GetIsPayRequest request = new GetIsPayRequest();
            request.setPackagename(DeviceInfo.packageName);
            request.setVercode(DeviceInfo.versionCode);
            // channelid is sent as the raw DeviceInfo.channel string, while most other requests
            // parse the channel to an int.
            request.setChannelid(DeviceInfo.channel);
            request.setUid(uid);
            request.setToken(token);
            request.setPrepayId(prepay_id);
            // pkey carries DeviceInfo.signature, the same value other requests put in md5.
            request.setPkey(DeviceInfo.signature);
            request.setImei(DeviceInfo.imei);
            request.setAndroidid(DeviceInfo.androidId);
            request.setAndroidvername(DeviceInfo.sdkVersion);
            request.setBrand(DeviceInfo.brand);
            request.setModel(DeviceInfo.model);
            request.setUniqueid(DeviceInfo.uniqueId);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("", gson.toJson(request));
            GetIsPayResponse response = gson.fromJson(responseStr, GetIsPayResponse.class);
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取验证码
     * @param username 用户名
     * @return 验证码响应数据，失败返回 null
     */
    public static GetVerificationCodeResponse getVerificationCode(String username) {
        // Like checkIsPay, the parsed response is returned without a state check.
        try {
            GetVerificationCodeRequest request = new GetVerificationCodeRequest();
            request.setAndroidid(DeviceInfo.androidId);
            request.setPackagename(DeviceInfo.packageName);
            request.setVercode(DeviceInfo.versionCode);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            request.setModel(DeviceInfo.model);
            request.setPkey(DeviceInfo.signature);
            request.setUsername(username);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/GetVerificationCode", gson.toJson(request));
            GetVerificationCodeResponse response = gson.fromJson(responseStr, GetVerificationCodeResponse.class);
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取微信相关的其他配置文件/资源
     * @param ftype 文件类型
     * @return 其他资源数据，失败返回 null
     */
    public static GetWxOtherfileResponse fetchWxOtherfile(int ftype) {
        // Builds the same GetOtherfileRequest as fetchOtherfile; the two differ only in the
        // endpoint and in the response type the reply is parsed into.
        try {
            GetOtherfileRequest request = new GetOtherfileRequest();
            request.setAndroidid(DeviceInfo.androidId);
            request.setPackagename(DeviceInfo.packageName);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            request.setModel(DeviceInfo.model);
            request.setMd5(DeviceInfo.signature);
            request.setAppvercode(DeviceInfo.versionCode);
            request.setBrand(DeviceInfo.brand);
            request.setSvername(DeviceInfo.sdkVersion);
            request.setFtype(ftype);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/GetWxOtherfile", gson.toJson(request));
            GetWxOtherfileResponse response = gson.fromJson(responseStr, GetWxOtherfileResponse.class);
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 登录
     * @param username 用户名
     * @param mcode 验证码
     * @return 登录响应数据，失败返回 null
     */
    public static LoginResponse login(String username, String mcode) {
        // response is declared outside the try, so it is null unless Gson produced an object.
        LoginResponse response = null;
        try {
            LoginRequest request = new LoginRequest();
            request.setAndroidid(DeviceInfo.androidId);
            request.setPackagename(DeviceInfo.packageName);
            request.setVercode(DeviceInfo.versionCode);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            request.setModel(DeviceInfo.model);
            request.setPkey(DeviceInfo.signature);
            request.setUsername(username);
            request.setMcode(mcode);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("", gson.toJson(request));
            response = gson.fromJson(responseStr, LoginResponse.class);
            // Copies the username passed in onto the parsed response so callers can read it from
            // the result. This is skipped when Gson returns null for an empty reply.
            if (response != null) {
                response.setUsername(username);
            }
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 获取其他配置文件/资源
     * @param ftype 文件类型
     * @return 其他资源数据，失败返回 null
     */
    public static GetOtherfileResponse fetchOtherfile(int ftype) {
        try {
            GetOtherfileRequest request = new GetOtherfileRequest();
            request.setAndroidid(DeviceInfo.androidId);
            request.setPackagename(DeviceInfo.packageName);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            request.setModel(DeviceInfo.model);
            request.setMd5(DeviceInfo.signature);
            request.setAppvercode(DeviceInfo.versionCode);
            request.setBrand(DeviceInfo.brand);
            request.setSvername(DeviceInfo.sdkVersion);
            request.setFtype(ftype);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/GetOtherfile", gson.toJson(request));
            GetOtherfileResponse response = gson.fromJson(responseStr, GetOtherfileResponse.class);
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取应用用户订单信息
     * @param uid 用户ID
     * @param token 令牌
     * @return 订单信息响应数据，失败返回 null
     */
    public static OrderInfoResponse fetchOrderInfoAppUser(String uid, String token) {
        OrderInfoResponse response = null;
        try {
            OrderInfoAppUserRequest request = new OrderInfoAppUserRequest();
            request.setPackagename(DeviceInfo.packageName);
            request.setVercode(DeviceInfo.versionCode);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            // androidver is filled with DeviceInfo.androidId, as in the other order-info bodies.
            request.setAndroidver(DeviceInfo.androidId);
            request.setModel(DeviceInfo.model);
            request.setMd5(DeviceInfo.signature);
            request.setBrand(DeviceInfo.brand);
            request.setSvername(DeviceInfo.sdkVersion);
            request.setUid(uid);
            request.setToken(token);

            // 支付数据
            if (FeatureFlags.payEnabled) {
                // An exception while reading pay data is printed even when DEBUG is off, and the
                // request is still posted with the fields set so far.
                try {
                    PayData payData = PayDataStore.loadPayData();
                    // With no stored pay data, bakid, baktime and isf are left unset.
                    if (payData != null) {
                        request.setBakid(payData.uniqueId);
                        // 补偿类支付（priceType 为 1 或 4）时 baktime 传 -1
                        if (payData.priceType == 1 || payData.priceType == 4) {
                            request.setBaktime(-1L);
                        } else {
                            request.setBaktime(payData.payTime);
                        }

                        // 使用当前缓存对象判定是否过期
                        OrderInfoResponse currentCache = DataCache.getOrderInfo(
                                AppContextHolder.getInstance().getContext());

                        boolean shouldSendIsf = false;
                        // Before any correction is decided, the cache must exist and MemberStatus
                        // must not report a refresh as due.
                        boolean isEmpty = (currentCache == null || MemberStatus.isRefreshDue());

                        if (!isEmpty && currentCache != null) {
                            // resType is the cached server price type, compared against the local
                            // payData.priceType.
                            int resType = currentCache.getPricetype();

                            // 本地支付非补偿：服务端为补偿(1/4)，或本地支付时间晚于服务端到期时间超过一天时，上报校正(isf=1)
                            if (payData.priceType != 1 && payData.priceType != 4) {
                                if (resType == 1 || resType == 4) {
                                    shouldSendIsf = true;
                                } else {
                                    // For example, local priceType 2, cached pricetype 3, payTime
                                    // 500,000,000 and endtime 400,000,000 differ by 100,000,000,
                                    // which exceeds 86,400,000 (one day), so isf is 1. A
                                    // difference of exactly one day keeps isf at 0.
                                    if (payData.payTime - currentCache.getEndtime() > 86400000L) {
                                        shouldSendIsf = true;
                                    }
                                }
                            } else {
                                // 本地补偿：只有当服务端“非补偿”时需要校正
                                if (resType != 1 && resType != 4) {
                                    shouldSendIsf = true;
                                }
                            }
                        }
                        // 说明：为空 或 到期 都会跳过（即不上报校正）

                        request.setIsf(shouldSendIsf ? 1 : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With payments disabled, the correction fields are sent as an empty id, time 0
                // and isf 0.
                request.setBakid("");
                request.setBaktime(0L);
                request.setIsf(0);
            }

            Gson gson = new Gson();
            // Besides the device and correction fields, this body carries the caller's uid and
            // token.
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/NewOrderInfoAppUser", gson.toJson(request));
            response = gson.fromJson(responseStr, OrderInfoResponse.class);
            // This response type is checked with getStatus rather than getState. A null parse
            // again falls into the catch and yields null.
            if (response.getStatus() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 检查升级更新
     * @return 升级响应数据，失败返回 null
     */
    public static UpgradeResponse checkUpgrade() {
        // Sends only the package, the parsed channel, and versionCode in ver.
        UpgradeResponse response = null;
        try {
            UpgradeRequest request = new UpgradeRequest();
            request.setPackageX(DeviceInfo.packageName);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            request.setVer(DeviceInfo.versionCode);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("", gson.toJson(request));
            response = gson.fromJson(responseStr, UpgradeResponse.class);
            if (response.getStatus() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 保存订单
     * @param type 订单类型
     * @return 订单信息响应数据，失败返回 null
     */
    public static OrderInfoResponse saveOrder(int type) {
        // Failure handling matches fetchOrderInfo: null on an exception, a null parse or a nonzero
        // status.
        OrderInfoResponse response = null;
        try {
            SaveOrderRequest request = new SaveOrderRequest();
            request.setPackageX(DeviceInfo.packageName);
            request.setUniqueid(DeviceInfo.uniqueId);
            request.setImei(DeviceInfo.imei);
            request.setChanleid(Integer.parseInt(DeviceInfo.channel));
            // ver holds androidId here, while checkUpgrade puts versionCode in ver.
            request.setVer(DeviceInfo.androidId);
            request.setModel(DeviceInfo.model);
            request.setType(type);
            request.setMachinemac("");
            request.setMd5(DeviceInfo.signature);
            request.setAppvercode(DeviceInfo.versionCode);
            request.setBrand(DeviceInfo.brand);
            request.setSvername(DeviceInfo.sdkVersion);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/NewSaveOrder", gson.toJson(request));
            response = gson.fromJson(responseStr, OrderInfoResponse.class);
            if (response.getStatus() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 退出登录
     * @param uid 用户ID
     * @param token 令牌
     * @return 退出登录响应数据，失败返回 null
     */
    public static UserlogoutResponse logout(String uid, String token) {
        try {
            UserlogoutRequest request = new UserlogoutRequest();
            request.setPackagename(DeviceInfo.packageName);
            request.setVercode(DeviceInfo.versionCode);
            // The channel is passed as the raw string, and only package, version, channel, token
            // and uid are sent.
            request.setChanleid(DeviceInfo.channel);
            request.setToken(token);
            request.setUid(uid);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/Userlogout", gson.toJson(request));
            UserlogoutResponse response = gson.fromJson(responseStr, UserlogoutResponse.class);
            // Returned without any state check; only an exception gives null.
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取客服信息
     * @return 客服信息文本，失败返回 null
     */
    public static String getKfInfo() {
        // contentString is returned only on state 0, so the final null marks every other outcome.
        String contentString = "";
        try {
            String url = String.format("http://www.service-host.example:8089/api/Beauty/GetKfInfo?packagename=%s",
                    DeviceInfo.packageName);
            String responseStr = HttpClient.post(url, "");
            JSONObject jObject = new JSONObject(responseStr);
            // The state key name comes from PluginDownloader.decode. A missing key makes org.json
            // getInt throw, and the method returns null.
            int state = jObject.getInt(PluginDownloader.decode(""));
            // Only state 0 returns text; any other state, or an exception, returns null.
            if (state == 0) {
                String contString = jObject.getString("content");
                // When content equals the text from MemberDialog.decodeText, contentString keeps
                // its initial value; otherwise the content itself is returned.
                if (contString != null && contString.equals(MemberDialog.decodeText(""))) {
                } else {
                    contentString = contString;
                }
                return contentString;
            }
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取启动页广告
     * @return 开屏广告响应数据，失败返回 null
     */
    public static GetSplashADResponse fetchSplashAD() {
        // Sends only package, version, the raw channel string, brand, model and sdkVersion as
        // svername. The reply is returned without a state check.
        try {
            GetSplashADRequest request = new GetSplashADRequest();
            request.setPackagename(DeviceInfo.packageName);
            request.setVercode(DeviceInfo.versionCode);
            request.setChanleid(DeviceInfo.channel);
            request.setBrand(DeviceInfo.brand);
            request.setModel(DeviceInfo.model);
            request.setSvername(DeviceInfo.sdkVersion);

            Gson gson = new Gson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/GetNewSplashAD", gson.toJson(request));
            GetSplashADResponse response = gson.fromJson(responseStr, GetSplashADResponse.class);
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取订单信息
     * @return 订单信息响应数据，失败返回 null
     */
    public static OrderInfoResponse fetchOrderInfo() {
        OrderInfoResponse response = null;
        try {
            // Unlike fetchChannelInfo, the body comes from buildOrderInfoJson, which is not
            // lowercased and uses DeviceInfo.signature for md5 instead of NativeManager.getinfo.
            String json = buildOrderInfoJson();
            String responseStr = HttpClient.post("http://www.service-host.example:8089/api/Beauty/NewOrderInfo", json);
            response = new Gson().fromJson(responseStr, OrderInfoResponse.class);
            if (response.getStatus() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 获取渠道消息
     * @return 渠道消息响应数据，失败返回 null
     */
    public static ChanelMessageResponse fetchChannelMessage() {
        // Same shape as fetchChannelInfo: an OrderInfoEncoder body, a query with package, channel
        // and version, and null on failure or a nonzero state.
        ChanelMessageResponse response = null;
        try {
            String json = OrderInfoEncoder.encodeOrderInfo();
            String url = String.format("http://www.service-host.example:8089/api/Beauty/GetChannelMsgeInfo?packagename=%s&channelid=%s&ver=%s",
                    DeviceInfo.packageName, DeviceInfo.channel, DeviceInfo.versionCode + "");
            String responseStr = HttpClient.post(url, json);
            response = new Gson().fromJson(responseStr, ChanelMessageResponse.class);
            if (response.getState() != 0) {
                return null;
            }
            return response;
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 获取功能参数
     * @return 参数字符串，失败返回空字符串
     */
    public static String fetchFParams() {
        try {
            // The single-argument URLEncoder.encode uses the platform default charset, so spaces
            // and symbols in brand and model survive in the query. A null brand or model throws,
            // is caught below, and "" is returned.
            String url = String.format("http://www.service-host.example:8089/api/Beauty/GetFParams?brand=%s&model=%s",
                    URLEncoder.encode(DeviceInfo.brand), URLEncoder.encode(DeviceInfo.model));
            String responseStr = HttpClient.post(url, "");

            JSONObject jsonObject = new JSONObject(responseStr);
            int state = jsonObject.getInt(PluginDownloader.decode(""));

            if (state == 0) {
                // The key name comes from MemberDialog.decodeText. A nonempty value with state 0
                // is returned; every other case falls through to "".
                String phone = jsonObject.getString(MemberDialog.decodeText(""));
                if (!phone.isEmpty()) {
                    return phone;
                }
            }
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 构建订单依赖信息 JSON
     * @return JSON 字符串
     */
    private static String buildOrderInfoJson() {
        // Builds the same body as OrderInfoEncoder.encodeOrderInfo, except md5 comes from
        // DeviceInfo.signature and the JSON keeps its original case. Any exception returns "".
        try {
            OrderInfoRequest infoRequest = new OrderInfoRequest();
            infoRequest.setPackagename(DeviceInfo.packageName);
            infoRequest.setVercode(DeviceInfo.versionCode);
            infoRequest.setUniqueid(DeviceInfo.uniqueId);
            infoRequest.setImei(DeviceInfo.imei);
            infoRequest.setChanleid(Integer.parseInt(DeviceInfo.channel));
            infoRequest.setAndroidver(DeviceInfo.androidId);
            infoRequest.setModel(DeviceInfo.model);
            infoRequest.setMd5(DeviceInfo.signature);
            infoRequest.setBrand(DeviceInfo.brand);
            infoRequest.setSvername(DeviceInfo.sdkVersion);

            // isf becomes 1 when exactly one of the local and cached price types is 1 or 4. It
            // also becomes 1 when neither is, and the local payTime is more than one day past the
            // cached endtime. When both are 1 or 4, isf stays 0.
            if (FeatureFlags.payEnabled) {
                try {
                    PayData payData = PayDataStore.loadPayData();
                    if (payData != null) {
                        infoRequest.setBakid(payData.uniqueId);
                        if (payData.priceType == 1 || payData.priceType == 4) {
                            infoRequest.setBaktime(-1L);
                        } else {
                            infoRequest.setBaktime(payData.payTime);
                        }

                        OrderInfoResponse currentCache = DataCache.getOrderInfo(AppContextHolder.getInstance().getContext());

                        boolean shouldSendIsf = false;
                        // A due refresh is treated like an empty cache, so isf stays 0 and only
                        // bakid and baktime reflect the stored pay data.
                        boolean isEmpty = (currentCache == null || MemberStatus.isRefreshDue());

                        if (!isEmpty && currentCache != null) {
                            int resType = currentCache.getPricetype();
                            if (payData.priceType != 1 && payData.priceType != 4) {
                                if (resType == 1 || resType == 4) {
                                    shouldSendIsf = true;
                                } else {
                                    if (payData.payTime - currentCache.getEndtime() > 86400000L) {
                                        shouldSendIsf = true;
                                    }
                                }
                            } else {
                                if (resType != 1 && resType != 4) {
                                    shouldSendIsf = true;
                                }
                            }
                        }

                        infoRequest.setIsf(shouldSendIsf ? 1 : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                infoRequest.setBakid("");
                infoRequest.setBaktime(0L);
                infoRequest.setIsf(0);
            }

            return new Gson().toJson(infoRequest);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
