/*
 * Holds a pair of DES ciphers, one to encrypt and one to decrypt, built once in the constructor
 * from a key cut or zero-padded to 8 bytes. It converts between strings and lowercase-hex
 * ciphertext. The bare "DES" transformation gets the provider's default mode and padding. Cipher
 * failures come back as null, but hexToBytes can throw on malformed hex.
 */
package com.evvivan.sdk.lib.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesHexCipher {

    private final static int ENCRYPT_KEY_LENGTH=8;
    protected  static String DEFAULT_KEY = "CHANGEME";
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    private final static char[] HEX_CHARS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 将byte数组如二进制一样的每位按16进制的字符和在一起
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            int len = bytes.length;
            StringBuilder buf = new StringBuilder(len << 1);
            for (int j = 0; j < len; ++j) {
                // The high nibble comes from the shift and the low nibble from the mask. For
                // example byte -1 gives (-1 >> 4) & 0x0f = 15 and -1 & 0x0f = 15, so "ff", and
                // byte 10 gives "0a".
                buf.append(HEX_CHARS[(bytes[j] >> 4) & 0x0f]);
                buf.append(HEX_CHARS[bytes[j] & 0x0f]);
            }
            return buf.toString();
        }
    }

    /**
     * 使用key初始化Key， 返回构造的key（取前8个字节，不足补0）
     */
    private Key buildKey(byte[] keyBytes) throws Exception {
        byte[] keyData = new byte[ENCRYPT_KEY_LENGTH];
        // For example key "abc" fills the first three bytes and leaves five zeros, while a 12-byte
        // key keeps only its first 8 bytes.
        for (int i = 0; i < keyBytes.length && i < keyData.length; i++) {
            keyData[i] = keyBytes[i];
        }

        return new SecretKeySpec(keyData, "DES");
    }

    /**
     * 解密
     */
    public byte[] decryptBytes(byte[] bytes) {
        try {
            return decryptCipher.doFinal(bytes);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 根据 bytes 加密 encryptCipher 得到数组
     */
    public byte[] encryptBytes(byte[] bytes) {
        try {
            return encryptCipher.doFinal(bytes);
        } catch (Exception e) {
        }
        return null;
    }

    public DesHexCipher() {
        this(DEFAULT_KEY);
    }

    public DesHexCipher(String key) {
        // A null key falls back to DEFAULT_KEY. If setup throws, the ciphers stay null, and
        // encryptBytes and decryptBytes then catch the resulting NullPointerException and return
        // null.
        if (key == null) {
            key = DEFAULT_KEY;
        }

        try {
            Key k = buildKey(key.getBytes());
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, k);
            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, k);

        } catch (Exception e) {
        }
    }

    public String decryptHex(String hex) {
        byte[] bytes = hexToBytes(hex);
        if (bytes == null) {
            return null;
        }

        bytes = decryptBytes(bytes);
        if (bytes == null) {
            return null;
        }

        // The decrypted bytes are read with the platform default charset, the same one encryptHex
        // used through getBytes.
        return new String(bytes);
    }

    public String encryptHex(String str) {
        if (str == null) {
            return null;
        }

        byte[] bytes = encryptBytes(str.getBytes());
        // A failed encryption gives null bytes, which toHex passes through as null.
        return toHex(bytes);
    }

    public static byte[] hexToBytes(final String hex) {
        if (hex == null) {
            return null;
        }

        int len = hex.length();
        byte[] bytes = new byte[len >> 1];
        char hc, lc;
        // The loop advances two characters per pass, once in the body and once in the header.
        // Integer.parseInt with radix 16 accepts both letter cases, so "0aFF" gives {10, -1}. An
        // odd length makes charAt throw StringIndexOutOfBoundsException, a non-hex character
        // throws NumberFormatException, and both escape decryptHex.
        for (int i = 0, index = 0; index < len; index++) {
            hc = hex.charAt(index);
            lc = hex.charAt(index + 1);
            bytes[i++] = (byte) Integer.parseInt(new String(new char[]{hc, lc}), 16);
            index++;
        }

        return bytes;
    }

}
