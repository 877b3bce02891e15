/*
 * Builds and parses query strings. One method sorts keys for signing, one URL-encodes values for
 * requests, and one pulls a single value out of an existing query string.
 */
package com.evvivan.sdk.lib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QueryStringUtils {
    /**
     * Joins key=value pairs in ascending key order, leaving out sign, sign_type and null values,
     * with values unencoded; for example, {b=2, a=1, sign=x} gives a=1&b=2. hasParam stays true
     * until the first pair is written.
     */
    public static String buildSortedParams(Map<String, Object> params) {
        StringBuffer query = new StringBuffer();
        boolean hasParam = true;
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if ("sign".equals(key) || "sign_type".equals(key) || params.get(key) == null) {
                continue;
            }
            String value = String.valueOf(params.get(key));

            if (value != null) {
                query.append((hasParam ? "" : "&") + key + "=" + value);
                hasParam = false;
            }
        }
        return query.toString();
    }

    /**
     * Keys appear in the map's own iteration order and are not encoded; values are URL-encoded as
     * UTF-8, and a null value gives key= with nothing after it.
     */
    public static String buildUrlQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean hasParam = true;
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (hasParam) {
                query.append(key + "=" + (value != null ? URLEncoder.encode(value, "utf-8") : ""));
                hasParam = false;
            } else {
                if (value != null) {
                    query.append("&" + key + "=" + URLEncoder.encode(value, "utf-8"));
                } else {
                    query.append("&" + key + "=");
                }
            }
        }
        return query.toString();
    }

    /**
     * Returns the undecoded value of the first denominator= that sits at the start of the text or
     * right after '&' or '?'; returns null when there is no such match or when denominator is null
     * or empty.
     */
    public static String getQueryParam(String queryStringText, String denominator) {
        String value = null;
        int indexOffset = 0;
        if (denominator == null || denominator.equals("")) {
            return null;
        } else {
            int startPosition = queryStringText.indexOf(denominator + "=");
            // Skips matches inside longer names. For example, when looking for a in x=1&ba=2&a=3,
            // the hit at index 5 follows b, so the search moves on to index 9, and the value read
            // is 3.
            while (startPosition > 0 && queryStringText.charAt(startPosition - 1) != '&' && queryStringText.charAt(startPosition - 1) != '?') {
                startPosition = queryStringText.indexOf(denominator + "=", startPosition + 1);
            }
            if (startPosition < 0) {
                return null;
            }
            indexOffset = startPosition + denominator.length() + 1;
            int endPosition = queryStringText.indexOf("&", indexOffset);
            if (endPosition == -1) {
                value = queryStringText.substring(indexOffset, queryStringText.length());
            } else {
                value = queryStringText.substring(indexOffset, endPosition);
            }
        }
        return value;
    }
}
