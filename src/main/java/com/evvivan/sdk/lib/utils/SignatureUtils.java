/*
 * Signs a parameter map: QueryStringUtils builds the sorted query, the app key is appended as
 * &key=..., and Md5Codec digests the UTF-8 bytes.
 */
package com.evvivan.sdk.lib.utils;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.Map;

public class SignatureUtils {
    private static final String TAG = "MD5Signature";

    public static boolean equalsNullSafe(String expected, String actual) {
        if (expected == null) {
            return actual == null;
        } else {
            return expected.equals(actual);
        }
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }


    /**
     * A null or empty charset falls back to the platform default encoding.
     */
    protected static byte[] toBytes(String data, String charset) throws UnsupportedEncodingException {
        if (isEmpty(charset)) {
            return data.getBytes();
        }
        return data.getBytes(charset);
    }

    public static String md5Sign(String content, String secret) throws Exception {
        // Null content is signed as an empty string, and the secret is appended directly after it.
        String toSign = content == null ? "" : content;
        toSign += secret;
        try {
            byte[] data = toBytes(toSign, "utf-8");
            return Md5Codec.encode(data);
        } catch (UnsupportedEncodingException e) {
            throw new SignatureException("MD5签名[content = " + content + "; charset = " + "utf-8" + "]发生异常!", e);
        }
    }

    public static String sign(Map<String, Object> param, String appKey) {
        String signStr = null;
        String strSign = "";
        try {
            strSign = QueryStringUtils.buildSortedParams(param);
            Logger.debug(TAG, param.toString());
            // For {b=2, a=1} and key K, the digested text is a=1&b=2&key=K; if an exception is
            // caught, null is returned instead.
            signStr = SignatureUtils.md5Sign(strSign, "&key=" + appKey);
            if (signStr == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signStr;
    }
}
