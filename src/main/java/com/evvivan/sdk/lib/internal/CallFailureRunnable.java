/*
 * Delivers a transport failure to a response callback's delegate, passing 0 as the status code and
 * the exception's text as the message.
 */
package com.evvivan.sdk.lib.internal;

import java.io.IOException;

class CallFailureRunnable implements Runnable {

    final OkHttpRequestHelper.ResponseCallback callback;

    final IOException error;

    CallFailureRunnable(OkHttpRequestHelper.ResponseCallback responseCallback, IOException exception) {
        callback = responseCallback;
        error = exception;
    }

    @Override
    public void run() {
        callback.delegate.onResponse(0, error.toString());
    }

}
