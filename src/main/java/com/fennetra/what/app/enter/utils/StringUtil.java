/*
 * Static string helpers: emptiness and phone checks, MD5 and SHA-1 hex digests, request signing
 * and date parsing. getSign builds one text and hashes it through md5String. md5String and getSha1
 * share the same digest routine.
 */
package com.fennetra.what.app.enter.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

public class StringUtil {

    /**
     * Whitespace counts as content, so " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 手机号校验: 11 digits starting with 1.
     */
    public static boolean phoneCheck(String phone) {
        // matches needs the whole string to fit: "10000000000" passes, while a leading "+" or a
        // twelfth digit fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String md5String(String str) {
        return digest("MD5", str);
    }

    public static String getSha1(String str) {
        return digest("SHA-1", str);
    }

    /**
     * md5 of url?k1=v1&k2=v2...&key=appkey, the parameters in the map's order.
     */
    public static String getSign(Map<String, String> map, String appkey, String url) {
        StringBuilder sb = new StringBuilder(url).append("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null values become empty text, and every pair ends with &, so key= follows directly.
            // With url "u", map {a=1} and appkey k, the hashed text is u?a=1&key=k.
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue()).append("&");
        }
        sb.append("key=").append(appkey);
        return md5String(sb.toString());
    }

    /**
     * "yyyy-MM-dd" to milliseconds since 1970, as text.
     */
    public static String dateToStamp(String date) throws ParseException {
        // Parsed in the device's default time zone, so the same date gives different stamps in
        // different zones.
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
    }

    private static String digest(String algorithm, String str) {
        try {
            // The UTF-8 bytes are hashed, and a null str throws NullPointerException here.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff and %02x gives two lowercase hex digits per byte, e.g. byte -1
                // becomes ff and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked. MD5, SHA-1 and UTF-8 are required on
            // every Java platform.
            throw new RuntimeException(e);
        }
    }
}
