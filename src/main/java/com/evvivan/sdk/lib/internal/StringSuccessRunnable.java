/*
 * Passes the status code and the body string to the delegate's onFailure, so the delegate must be
 * a FailureCallback or run throws ClassCastException.
 */
package com.evvivan.sdk.lib.internal;

import okhttp3.Response;
import com.evvivan.sdk.lib.internal.okhttp.FailureCallback;

class StringSuccessRunnable implements Runnable {

    final OkHttpRequestHelper.ResponseCallback callback;

    final Response response;

    /**
     * Text handed over as is, and nothing here reads the response body.
     */
    final String body;

    StringSuccessRunnable(OkHttpRequestHelper.ResponseCallback responseCallback, Response httpResponse, String responseBody) {
        callback = responseCallback;
        response = httpResponse;
        body = responseBody;
    }

    @Override
    public void run() {
        ((FailureCallback) callback.delegate).onFailure(response.code(), body);
    }

}
