package com.welnovo.lib;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.TextDecoder;

public class HashUtils {

    private static final char[] HEX_DIGITS = {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F'
    };

    public static String hashString(String text) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            digest = md.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int v = 255 & b;
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(2 * buffer.length);
        for (int i = 0; i < buffer.length; i++) {
            sb.append(HEX_DIGITS[(buffer[i] & 240) >>> 4]).append(HEX_DIGITS[buffer[i] & 15]);
        }
        return sb.toString();
    }

    public static String hashFile(String filePath) {
        MessageDigest digest;
        byte[] buffer = new byte[1024];
        try (InputStream fis = new FileInputStream(filePath)) {
            digest = MessageDigest.getInstance("");
            while (true) {
                int numRead = fis.read(buffer);
                if (numRead <= 0) {
                    break;
                }
                digest.update(buffer, 0, numRead);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            System.out.println(TextDecoder.decode(""));
            return null;
        }
    }
}
