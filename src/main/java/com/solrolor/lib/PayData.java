package com.solrolor.lib;

public class PayData {
    public String payId;
    public long payTime;
    public int priceType;
    public String uniqueId;

    // XORs the characters from the end, alternating between 0x0b and 0x33
    public static String decryptXorString(Object str) {
        String s = (String) str;
        int len = s.length();
        char[] chars = new char[len];
        int i = len - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ '\u000b');
            if (i - 1 < 0) {
                break;
            }
            chars[i - 1] = (char) (s.charAt(i - 1) ^ '3');
            i = (i - 1) - 1;
        }
        return new String(chars);
    }
}
