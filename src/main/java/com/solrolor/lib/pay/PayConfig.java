package com.solrolor.lib.pay;

/** WeChat Pay merchant config: loadPayConfig fills it from the order's pkinfo; the defaults are hidden text. */
public class PayConfig {
    /**
     * These are shared static values. Every reader sees whatever was assigned last.
     */
    public static String appId = "";
    public static String partnerId = "";
    public static String apiKey = "";
    public static String defaultAppId = "";
    public static String defaultPartnerId = "";
    public static String defaultApiKey = "";
}
