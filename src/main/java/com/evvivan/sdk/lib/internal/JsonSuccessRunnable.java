/*
 * Delivers a JSONObject and the status code to the delegate's onJsonResponse, so the delegate must
 * be a JsonCallback or run throws ClassCastException.
 */
package com.evvivan.sdk.lib.internal;

import okhttp3.Response;
import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;

import org.json.JSONObject;

class JsonSuccessRunnable implements Runnable {

    final OkHttpRequestHelper.ResponseCallback callback;

    final Response response;

    /**
     * Arrives already parsed, and run does no parsing of its own.
     */
    final JSONObject json;

    JsonSuccessRunnable(OkHttpRequestHelper.ResponseCallback responseCallback, Response httpResponse, JSONObject parsedJson) {
        callback = responseCallback;
        response = httpResponse;
        json = parsedJson;
    }

    @Override
    public void run() {
        ((JsonCallback) callback.delegate).onJsonResponse(response.code(), json);
    }

}
