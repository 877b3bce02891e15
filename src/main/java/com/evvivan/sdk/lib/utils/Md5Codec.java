/*
 * Wraps Commons Codec's MD5; any input gives 32 hex characters.
 */
package com.evvivan.sdk.lib.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Codec {
    /**
     * Lower-case hex MD5 digest.
     */
    public static String encode(byte[] data) {
        return DigestUtils.md5Hex(data);
    }
}
