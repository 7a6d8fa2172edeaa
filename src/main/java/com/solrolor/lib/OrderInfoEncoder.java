/*
 * Builds the order-info request body from DeviceInfo fields, a value from NativeManager and
 * locally stored pay data, then serializes it with Gson and lowercases the whole JSON text. It
 * also holds a small XOR string decoder. encodeOrderInfo reads DeviceInfo, PayDataStore, DataCache
 * and AppContextHolder, so those must be ready before it is called. SolroLorApi posts its result
 * as the body of the channel-info and channel-message requests. Any exception in the outer block
 * yields an empty string rather than a partial body.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.MemberStatus;
import com.google.gson.Gson;
import com.welnovia.lib.component.NativeManager;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.FeatureFlags;
import unnamed.AppContextHolder;

/**
 * 订单信息编码器
 *
 * 功能：封装订单信息编码逻辑
 *
 */
public class OrderInfoEncoder {

    /**
     * 编码订单信息
     *
     * @return JSON字符串（小写）
     */
    public static String encodeOrderInfo() {
        // The outer try turns any failure into a return of "" instead of an exception, including a
        // NumberFormatException from Integer.parseInt on a non-numeric DeviceInfo.channel.
        try {
            OrderInfoRequest infoRequest = new OrderInfoRequest();
            infoRequest.setPackagename(DeviceInfo.packageName);
            infoRequest.setVercode(DeviceInfo.versionCode);
            infoRequest.setUniqueid(DeviceInfo.uniqueId);
            infoRequest.setImei(DeviceInfo.imei);
            infoRequest.setChanleid(Integer.parseInt(DeviceInfo.channel));
            infoRequest.setAndroidver(DeviceInfo.androidId);
            infoRequest.setModel(DeviceInfo.model);
            // Unlike the bodies in SolroLorApi, md5 here comes from NativeManager.getinfo with the
            // app context, not from DeviceInfo.signature, so AppContextHolder must already hold a
            // context.
            infoRequest.setMd5(NativeManager.getinfo(
                    AppContextHolder.getInstance().getContext()));
            infoRequest.setBrand(DeviceInfo.brand);
            infoRequest.setSvername(DeviceInfo.sdkVersion);

            // 支付数据校正信息
            if (FeatureFlags.payEnabled) {
                // Errors while reading pay data are only printed, and the request is still
                // serialized with whatever bak and isf fields were set before the failure.
                try {
                    PayData payData = PayDataStore.loadPayData();
                    // With no stored pay data, bakid, baktime and isf are not set here and keep
                    // whatever OrderInfoRequest gives them.
                    if (payData != null) {
                        infoRequest.setBakid(payData.uniqueId);

                        if (payData.priceType == 1 || payData.priceType == 4) {
                            infoRequest.setBaktime(-1L);
                        } else {
                            infoRequest.setBaktime(payData.payTime);
                        }

                        OrderInfoResponse currentCache = DataCache.getOrderInfo(
                                AppContextHolder.getInstance().getContext());

                        boolean shouldSendIsf = false;
                        // A missing cache, or a refresh reported as due by MemberStatus, skips
                        // every comparison below, so isf is sent as 0.
                        boolean isEmpty = (currentCache == null || MemberStatus.isRefreshDue());

                        if (!isEmpty && currentCache != null) {
                            int resType = currentCache.getPricetype();

                            if (payData.priceType != 1 && payData.priceType != 4) {
                                if (resType == 1 || resType == 4) {
                                    shouldSendIsf = true;
                                } else {
                                    // 86400000 ms is one day. For example, payTime 200,000,000 and
                                    // endtime 100,000,000 differ by 100,000,000, which is more
                                    // than one day, so isf becomes 1.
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

            // 转为小写
            String json = new Gson().toJson(infoRequest);
            // toLowerCase lowers field names and every string value, such as model and md5, so the
            // server receives all of them in lower case.
            return json.toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 还原经异或处理的字符串：从末尾开始，字符交替与 0x2d、0x4a 异或
     *
     * @param encoded 编码后的字符串
     * @return 还原后的字符串
     */
    public static String decode(Object encoded) {
        // The cast throws ClassCastException for non-String input, and a null argument throws
        // NullPointerException; this method catches neither.
        String source = (String) encoded;
        int length = source.length();
        char[] chars = new char[length];
        // Walks backwards two characters at a time: the last character is XORed with 0x2d, the one
        // before it with 0x4a, and so on. For length 3, indexes 2 and 0 use 0x2d and index 1 uses
        // 0x4a; for length 4, index 0 uses 0x4a. Because XOR undoes itself, applying decode twice
        // returns the input.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (source.charAt(index) ^ 0x2d);
            int next = index - 1;
            // Stops once an odd-length string has used up index 0 with the 0x2d key.
            if (next < 0) {
                break;
            }
            chars[next] = (char) (source.charAt(next) ^ 0x4a);
            index = next - 1;
        }
        return new String(chars);
    }
}
