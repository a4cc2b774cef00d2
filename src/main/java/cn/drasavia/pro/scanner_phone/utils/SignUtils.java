/*
 * Builds the sign string for request parameters and hashes it with MD5 into 32 lowercase hex
 * characters.
 */
package cn.drasavia.pro.scanner_phone.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：除sign外的全部字段按key的ASCII顺序拼成 k1=v1&k2=v2，取MD5(小写十六进制)
 */
public class SignUtils {

    public static String signByMd5(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders keys by natural String order, e.g. {b=2, a=1, sign=x}
        // becomes a=1&b=2; a null value is written as null.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x gives two digits per byte, keeping
                // leading zeros.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
