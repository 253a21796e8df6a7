/*
 * Hashes a string to 32 lower-case hex characters: the 16 MD5 bytes, two digits each.
 */
package cn.mibetia.supersdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具
 */
public class CryptoUtil {

    /**
     * MD5 of the UTF-8 bytes, lower-case hex
     */
    public static String digest(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff turns the signed byte into a value from 0 to 255, so -1 becomes 255 and
                // prints as "ff". %02x pads to two digits, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
