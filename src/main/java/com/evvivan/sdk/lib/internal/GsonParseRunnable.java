/*
 * Turns the response body into an object with Gson, using the type the delegate reports, and hands
 * it with the status code to the delegate's onTypedResponse.
 */
package com.evvivan.sdk.lib.internal;

import com.google.gson.Gson;
import okhttp3.Response;
import com.evvivan.sdk.lib.internal.okhttp.TypedCallback;
import com.evvivan.sdk.lib.utils.Logger;

class GsonParseRunnable implements Runnable {

    final OkHttpRequestHelper.ResponseCallback callback;

    final Response response;

    final String body;

    GsonParseRunnable(OkHttpRequestHelper.ResponseCallback responseCallback, Response httpResponse, String responseBody) {
        callback = responseCallback;
        response = httpResponse;
        body = responseBody;
    }

    @Override
    public void run() {
        try {
            Gson gson = new Gson();
            ((TypedCallback) callback.delegate).onTypedResponse(response.code(),
                    gson.fromJson(body, ((TypedCallback) callback.delegate).getType()));
        } catch (Exception ex) {
            // Every exception ends up here, including a failed cast of the delegate or one thrown
            // inside onTypedResponse, and the raw body then goes to onResponse with the real
            // status code.
            Logger.errorWithThrowable("OkHttpRequestHelper", "onResponse fail parse gson, body=" + body, ex);
            callback.delegate.onResponse(response.code(), "fail parse gson, body=" + body);
        }
    }

}
