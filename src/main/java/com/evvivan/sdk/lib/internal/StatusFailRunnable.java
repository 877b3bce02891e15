/*
 * Reports an HTTP status to the delegate's onResponse as an error message, where the code argument
 * is 0 and the real status appears only in the text, as in "fail status=500".
 */
package com.evvivan.sdk.lib.internal;

import okhttp3.Response;

class StatusFailRunnable implements Runnable {

    final OkHttpRequestHelper.ResponseCallback callback;

    final Response response;

    StatusFailRunnable(OkHttpRequestHelper.ResponseCallback responseCallback, Response httpResponse) {
        callback = responseCallback;
        response = httpResponse;
    }

    @Override
    public void run() {
        callback.delegate.onResponse(0, "fail status=" + response.code());
    }

}
