/*
 * DES helpers in two families. Instance methods encrypt and decrypt with the object's key, or a
 * per-call key that falls back to it, through createCipher: CBC mode with no padding and the fixed
 * IV, with ciphertext written as uppercase hex. Static Base64 methods go through encryptBytes and
 * decryptBytes instead, which use PKCS5 padding and the default key's bytes as the IV. The two
 * families therefore produce different output for the same key and text, and neither can decrypt
 * the other's.
 */
package com.evvivan.sdk.lib.utils;

import org.apache.commons.codec.binary.Base64;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 描述：
 * 依赖于 {@link Base64}
 */
public class DesCrypto {

    private static final String CIPHER_TRANSFORMATION = "DES/CBC/PKCS5Padding";
    public static final String ALGORITHM = "DES";
    private static final String NO_PADDING_TRANSFORMATION = "DES/CBC/Nopadding";
    private static final byte[] IV = {0x01, 0x03, 0x08, 0x00, 0x00, 0x04, 0x05, 0x06};

    private static final String DEFAULT_KEY = "CHANGEME";

    private String key = DEFAULT_KEY;

    /**
     * Stores the key as given. The WithKey methods fall back to it only when their own key
     * argument is null or empty.
     */
    public DesCrypto(String k) {
        key = k;
    }

    /**
     * 通过字符串 key 和 mode 创建密钥
     * Cipher 包含了数据的加密和解密两种操作，通过操作的参数不同进行区分。
     *
     * @param mode 加密/解密，可取值：{Cipher.ENCRYPT_MODE,Cipher.DECRYPT_MODE}
     * @param key  加密/解密的密钥
     * @return Cipher
     * @throws Exception 创建失败
     */
    public static Cipher createCipher(int mode, String key) throws Exception {
        byte[] newIv = {0, 0, 0, 0, 0, 0, 0, 0};
        AlgorithmParameterSpec iv = new IvParameterSpec(IV);
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException when there
        // are fewer. The callers catch that and return null.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        // With no padding, doFinal throws IllegalBlockSizeException unless the input is a multiple
        // of 8 bytes. For example a 5-byte src makes encryptHex return null, while a 16-byte src
        // gives 32 hex characters.
        Cipher cipher = Cipher.getInstance(NO_PADDING_TRANSFORMATION);
        cipher.init(mode, secretKey, iv);
        return cipher;
    }

    /**
     * 使用 key 解密十六进制字符串，key 为空时使用默认 key
     */
    public String decryptHexWithKey(String secret, String key) {
        if (key == null || key.length() == 0) {
            key = this.key;
        }

        try {
            byte[] secretBytes = hexToBytes(secret);// hex 转换
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
            // The plaintext bytes are turned back into text with the platform default charset.
            return new String(cipher.doFinal(secretBytes));
        } catch (Exception e) {
            return null;
        }
    }

    public String encryptHex(String src) {
        String result = null;
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(src.getBytes());
            // Any exception leaves result null, so null is the only failure signal.
            result = toHexString(encrypted);    // 转换成16进制
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * des 加密，结果转换成16进制；key 为空时使用默认 key
     */
    public String encryptHexWithKey(String src, String key) {
        if (key == null || key.length() == 0) {
            key = this.key;
        }

        String result = null;
        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
            // Same steps as encryptHex, but with the per-call key, or this.key when that argument
            // is null or empty.
            byte[] encrypted = cipher.doFinal(src.getBytes()); // src 转换成二级制编码
            result = toHexString(encrypted);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 使用 key 加密 str 后返回 base64 编码数据
     */
    public static String encryptBase64(String key, String str) {
        byte[] src = encryptBytes(key, str.getBytes());
        return new Base64().encodeToString(src);
    }

    /**
     * 解密
     */
    public String decryptHex(String secret) {
        try {
            byte[] secretBytes = hexToBytes(secret);
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(secretBytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将字节数组转换成大写的16进制字符串
     */
    public static String toHexString(byte[] byteArray) {
        StringBuilder hexString = new StringBuilder(byteArray.length);
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff makes negative bytes positive before conversion. For example -1
            // becomes "ff", then "FF", and 10 becomes "a", padded to "0A", so every byte yields
            // exactly two characters.
            String hex = Integer.toHexString(byteArray[i] & 0xff);
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }

    /**
     * 使用 keyString 对数据 encryptBytes 加密
     * 使用 PKCS5padding 进行填充，默认 key 作为向量
     */
    private static byte[] encryptBytes(String keyString, byte[] encryptBytes) {
        try {
            DESKeySpec keySpec = new DESKeySpec(keyString.getBytes());  // 将key 转换成字节数组
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // The IV is the default key's bytes, and a DES CBC IV must be exactly 8 bytes long.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(DEFAULT_KEY.getBytes()));
            return cipher.doFinal(encryptBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte. A trailing odd character is ignored, so "0A1" yields the
        // single byte 10.
        int byteLen = hex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];
        char[] cArray = hex.toString().toCharArray();
        for (int i = 0; i < byteLen; i++) {// 每次取两个字符，第一个字符对应高4位，第2个字符对应低4位
            int intVal = hexCharToNibble(cArray[i * 2]) << 4;
            // The high nibble is shifted left 4 and OR-ed with the low nibble. For example "FF"
            // gives 15 << 4 | 15 = 255, stored as the byte -1.
            ret[i] = (byte) (intVal | hexCharToNibble(cArray[i * 2 + 1]));
        }
        return ret;
    }

    private static byte hexCharToNibble(char c) {
        // Maps only 0-9 and uppercase A-F, the form toHexString writes. Any other character gives
        // -1 from indexOf.
        return (byte) "0123456789ABCDEF".indexOf(c); // A->10
    }

    /**
     * 将 base64 编码的数据解码后使用 key 解密，并将结果转换成字符串返回
     *
     * @param key           密钥
     * @param decryptBase64 待解密的 base64 数据
     */
    public static String decryptBase64(String key, String decryptBase64) {
        byte[] bytes = new Base64().decode(decryptBase64.getBytes());
        byte[] b = decryptBytes(key, bytes);

        // When decryption fails, decryptBytes returns null and this constructor throws
        // NullPointerException, so this method throws where the hex methods return null.
        return new String(b);
    }

    /**
     * 解密 decryptStringBytes
     *
     * @param keyString         密钥
     * @param decryptStringBytes 解密字符的字节数组
     * @return 返回解密的字节数组
     */
    private static byte[] decryptBytes(String keyString, byte[] decryptStringBytes) {
        try {
            DESKeySpec keySpec = new DESKeySpec(keyString.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(DEFAULT_KEY.getBytes()));  // 解密
            return cipher.doFinal(decryptStringBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
