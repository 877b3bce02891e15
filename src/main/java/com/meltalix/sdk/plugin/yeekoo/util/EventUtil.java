/*
 * Posts one event to apiHost plus the event path as form parameters: the user id from preferences,
 * the event name and a JSON string. sendEventWithMap only turns a map into that string with Gson
 * and then delegates, so both paths send the same request. Neither reports back to its caller.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.content.Context;

import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.internal.OkHttpRequestHelper;
import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends role and game events to the SDK's server, for the stored user. The reply is only logged.
 */
public class EventUtil {
    private static final String TAG = "EventUtil";

    public static void sendEventWithJson(Context ctx, String eventName, String jsonObject) {
        Map<String, String> params = new HashMap<>();
        // userID is the value LoginUtils stores after a successful login; before any login, this
        // sends whatever PrefsHelper returns for that key.
        params.put(ServerApi.USER_ID, PrefsHelper.getString("userID"));
        params.put(ServerApi.EVENT_NAME, eventName);
        params.put(ServerApi.EVENT_DATA, jsonObject);
        OkHttpRequestHelper.getInstance().post(SdkConfig.apiHost + ServerApi.EVENT, params, new JsonCallback() {
            @Override
            public void onJsonResponse(int errcode, JSONObject response) {
                Logger.debug(TAG, "event sent: " + response);
            }

            @Override
            public void onResponse(int errcode, String response) {
                Logger.debug(TAG, "event not sent: " + response);
            }
        });
    }

    public static void sendEventWithMap(Context ctx, String eventName, Map<String, Object> values) {
        // A new Gson for each call; the map {level=5} becomes the string {"level":5}.
        sendEventWithJson(ctx, eventName, new Gson().toJson(values));
    }
}
