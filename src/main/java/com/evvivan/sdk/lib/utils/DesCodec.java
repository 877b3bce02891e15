/*
 * Encrypts strings with DES in CBC mode using a fixed built-in key and IV, in two layers. The text
 * first becomes comma-separated UTF-8 byte values, and the ciphertext then becomes URL-encoded
 * Base64. decrypt undoes the steps in reverse order, and both directions return null on any
 * failure.
 */
package com.evvivan.sdk.lib.utils;

import org.apache.commons.codec.binary.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCodec {

    private static final String KEY = "CHANGEME";
    private static final byte[] IV = {0x01, 0x03, 0x08, 0x00, 0x00, 0x04, 0x05, 0x06};

    /**
     * 将字符串str转化成每位对应的utf-8字节拼接的String
     */
    public static String toByteString(String str) {
        String s = "";
        // The empty-string test runs first, and "".equalsIgnoreCase(null) is false, so a null
        // input also reaches the early return of "" without throwing.
        if ("".equalsIgnoreCase(str) || str == null) {
            return "";
        }
        byte[] b = null;
        try {
            b = str.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bytes are written as signed decimals joined by commas, with no trailing comma. For
        // example "Aé" becomes UTF-8 bytes 65, -61, -87, written as "65,-61,-87".
        for (int i = 0; i < b.length; i++) {
            if (i + 1 == b.length) {
                s += b[i];
            } else {
                s += b[i] + ",";
            }
        }
        return s;
    }

    /**
     * 解码ByteString
     */
    public static String fromByteString(String byteString) throws Exception {
        // Byte.valueOf accepts -128 to 127, so the signed values written by toByteString parse
        // back exactly. Any other token, including the single empty token an empty input produces,
        // throws NumberFormatException.
        String[] ba = byteString.split(",");
        byte[] b = new byte[ba.length];
        for (int i = 0; i < ba.length; i++) {
            b[i] = Byte.valueOf(ba[i]);
        }
        return new String(b, "utf-8");
    }

    /**
     * 解密
     *
     * @param src 数据源
     */
    @Deprecated
    public static String decrypt(String src) {
        try {
            // Steps run in the reverse of encrypt: URL-decode, Base64-decode, DES-decrypt with
            // PKCS5 padding, then parse the resulting byte string back to UTF-8 text.
            String source = URLDecoder.decode(src, "utf-8");
            byte[] raw = new Base64().decode(source);
            AlgorithmParameterSpec iv = new IvParameterSpec(IV);
            Key key = new SecretKeySpec(KEY.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] encryptData = cipher.doFinal(raw);
            return fromByteString(new String(encryptData));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加密
     *
     * @param src 数据源
     */
    public static String encrypt(String src) {
        try {
            String source = toByteString(src);
            AlgorithmParameterSpec iv = new IvParameterSpec(IV);
            Key key = new SecretKeySpec(KEY.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // The byte string holds only digits, commas and minus signs, so encoding it with the
            // platform charset gives the same bytes on any device.
            byte[] encryptData = cipher.doFinal(source.getBytes());
            return URLEncoder.encode(new Base64().encodeToString(encryptData), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

}
