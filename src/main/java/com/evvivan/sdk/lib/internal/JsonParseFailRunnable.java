/*
 * Reports a body that could not be read as a JSON object, and the delegate's onResponse gets the
 * real status code and a message that embeds the whole body.
 */
package com.evvivan.sdk.lib.internal;

import okhttp3.Response;

class JsonParseFailRunnable implements Runnable {

    final OkHttpRequestHelper.ResponseCallback callback;

    final Response response;

    final String body;

    JsonParseFailRunnable(OkHttpRequestHelper.ResponseCallback responseCallback, Response httpResponse, String responseBody) {
        callback = responseCallback;
        response = httpResponse;
        body = responseBody;
    }

    @Override
    public void run() {
        callback.delegate.onResponse(response.code(), "fail parse jsonobject, body=" + body);
    }

}
