package com.solrolor.lib.pay;

import java.nio.charset.StandardCharsets;

import unnamed.HttpClient;

/** Holder of hidden text: hands back what it is given. */
public final class HttpUtil {
    public static String getValue(Object text) {
        return String.valueOf(text);
    }

    public static String decrypt(Object text) {
        return String.valueOf(text);
    }

    /** 同 HttpClient.post, 应答以字节返回; 失败返回 null. */
    public static byte[] post(String url, String body) {
        String answer = HttpClient.post(url, body);
        return answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
    }
}
