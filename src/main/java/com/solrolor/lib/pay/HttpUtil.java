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

    /** Like HttpClient.post, with the response as bytes; null on failure. */
    public static byte[] post(String url, String body) {
        // A null answer is passed on as null, so callers can tell a failure from an empty reply.
        String answer = HttpClient.post(url, body);
        // The text is always encoded as UTF-8, whatever the platform default is. An empty answer
        // gives an empty array.
        return answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
    }
}
