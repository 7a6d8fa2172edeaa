package com.solrolor.lib.pay;

import java.math.BigInteger;
import java.security.MessageDigest;

/** MD5 of a byte array, lowercase hex. */
public class Md5Util {
    public static String md5(byte[] bytes) {
        try {
            // Signum 1 keeps the number non-negative. %032x restores the leading zeros that
            // BigInteger drops, so the result is always 32 characters long.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            // A null input or a missing MD5 provider gives null, not an exception.
            return null;
        }
    }
}
