package com.solrolor.lib.pay;

/** 微信支付商户配置: loadPayConfig 从订单的 pkinfo 填入; 默认值是隐藏文本. */
public class PayConfig {
    public static String appId = "";
    public static String partnerId = "";
    public static String apiKey = "";
    public static String defaultAppId = "";
    public static String defaultPartnerId = "";
    public static String defaultApiKey = "";
}
