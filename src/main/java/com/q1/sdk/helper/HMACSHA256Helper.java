/*
 * Turns digests into hex text for two hashes. getMD5 returns the lowercase hex MD5 of UTF-8 text,
 * and sha256_HMAC returns the lowercase hex HMAC-SHA256 of a message under a secret key. Each
 * method catches its own exceptions and then returns an empty string instead of throwing.
 */
package com.q1.sdk.helper;

import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256Helper {
    public static String byteArrayToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            // Masking maps each byte to 0 to 255, so byte -1 becomes 255 and then "ff", and byte
            // 10 gives "a", which is padded to "0a". A null array yields an empty string.
            int value = b[i] & 0xFF;
            String hex = Integer.toHexString(value);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toLowerCase();
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Adding 256 to a negative byte has the same effect as the 0xFF mask. The uppercase
            // result is lowercased again by getMD5.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase(Locale.getDefault());
    }

    public static void main(String[] args) throws Exception {
    }

    public static String getMD5(String plainText) {
        String out = "";
        try {
            //获得MD5摘要对象
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            //使用指定的字节数组更新摘要
            messageDigest.update(plainText.getBytes("utf-8"));
            //获得密文完成哈希计算,产生128位的长整数
            byte[] digest = messageDigest.digest();
            out = bytesToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out.toLowerCase(Locale.getDefault());
    }

    public static String sha256_HMAC(String message, String secret) {
        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // Key and message are turned into bytes with the platform default charset by
            // getBytes(). The 32-byte MAC becomes 64 hex characters.
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] bytes = sha256_HMAC.doFinal(message.getBytes());
            hash = byteArrayToHexString(bytes);

        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return hash;
    }

}
