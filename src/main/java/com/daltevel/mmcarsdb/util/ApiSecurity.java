/*
 * Static helpers that hash or sign strings. MD5 and HMAC-SHA1 results come back Base64-encoded,
 * while HMAC-SHA256 and the second MD5 variant come back as lowercase hex. Strings are turned into
 * bytes with the platform default charset.
 */
package com.daltevel.mmcarsdb.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiSecurity {

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255, and the high and low nibbles
            // then index hexArray, so 0xA7 gives 'a' then '7'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String computeMD5Hash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            // Base64.DEFAULT output ends with a line break, which trim removes. The method returns
            // null only if MD5 is unavailable.
            String result = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
            return result.trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The message comes first and the key second here, the reverse of hmacHexDigest. Any failure,
     * including a bad key, is rethrown as a SignatureException carrying the cause's message.
     */
    public static String hmacDigest1(String msg, String keyString) throws SignatureException {
        String digest = null;
        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes());
            digest = Base64.encodeToString(bytes, Base64.DEFAULT);
            digest = digest.trim();

        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        return digest;
    }

    /**
     * The key comes first and the message second, and exceptions propagate to the caller. The
     * 32-byte SHA-256 MAC becomes 64 hex characters.
     */
    public static String hmacHexDigest(String keyString, String msg) throws InvalidKeyException, NoSuchAlgorithmException {
        String hash = "";
        SecretKeySpec key = new SecretKeySpec((keyString).getBytes(), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);

        byte[] bytes = mac.doFinal(msg.getBytes());
        hash = bytesToHex(bytes);
        return hash;
    }

    /**
     * Although it is declared after bytesToHex, this static field is set when the class loads,
     * before any method can run.
     */
    private static final char[] hexArray = "0123456789abcdef".toCharArray();

    public static String md5HexDigest(String origin) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes());
            byte[] hash = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a leading
                // zero: 0x05 becomes "105", then "05".
                hexString.append(Integer.toHexString(0xFF & hash[i] | 0x100).substring(1, 3));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
