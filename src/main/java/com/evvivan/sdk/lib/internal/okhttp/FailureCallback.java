/*
 * Response callback base with a no-op progress hook; subclasses supply onFailure with an error
 * code and message.
 */
package com.evvivan.sdk.lib.internal.okhttp;

public abstract class FailureCallback implements ResponseCallback {
    @Override
    public void onProgress(long current, long total) {

    }

    public abstract void onFailure(int errcode, String message);
}
