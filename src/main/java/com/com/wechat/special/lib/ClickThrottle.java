/*
 * Suppresses repeated taps using one static timestamp shared by every caller of isRapidClick, and
 * also provides a reversible character-XOR string transform.
 */
package com.com.wechat.special.lib;

public class ClickThrottle {
    private static final int CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;
    // XORs the characters from the end, alternating between two fixed keys.
    public static String decodeText(Object obj) {String str = (String) obj;
        int len = str.length();
        char[] chars = new char[len];
        int i = len - 1;
        while (i >= 0) {
            char c = str.charAt(i);
            chars[i] = (char) (c ^ 125);
            i -= 1;
            if (i >= 0) {
                c = str.charAt(i);
                chars[i] = (char) (c ^ 108);
                i -= 1;
            } else {
                break;
            }
        }
        return new String(chars);
    }
    public static synchronized boolean isRapidClick() {
        long now = System.currentTimeMillis();
        // The bound is inclusive, so a call exactly 500 ms after the last still counts as rapid.
        // The time is stored even when rapid, so tapping every 400 ms keeps returning true.
        boolean isRapid = (now - lastClickTime) <= CLICK_INTERVAL_MS;
        lastClickTime = now;
        return isRapid;
    }
    public static void reset() {
        lastClickTime = 0L;
    }
}
