/*
 * Callback contract for an HTTP result: an error code with the raw response text, plus progress
 * updates.
 */
package com.evvivan.sdk.lib.internal.okhttp;

public interface ResponseCallback {
    void onResponse(int errcode, String response);
    void onProgress(long current, long total);
}
