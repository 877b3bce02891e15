/*
 * Sends form POSTs through one shared OkHttp client and hands every outcome back to the caller's
 * callback on the main thread. post builds a form body from the params and wraps it in
 * ProgressRequestBody, so upload progress reaches the same callback. It then enqueues the call
 * with the inner ResponseCallback. That adapter runs on an OkHttp worker thread, picks a runnable
 * by outcome and callback type, and queues it through the helper's main-thread Handler, so callers
 * never see their callback run off the UI thread.
 */
package com.evvivan.sdk.lib.internal;

import android.os.Handler;
import android.os.Looper;

import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.internal.okhttp.ProgressListener;
import com.evvivan.sdk.lib.internal.okhttp.ProgressRequestBody;
import com.evvivan.sdk.lib.internal.okhttp.TypedCallback;
import com.evvivan.sdk.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP requests. Every result reaches the callback on the main thread: a JsonCallback
 * gets the parsed JSONObject, a TypedCallback the Gson-parsed body, a FailureCallback the raw body
 * (onFailure); failures and bad statuses go to onResponse with code 0.
 */
public class OkHttpRequestHelper {
    private static final String TAG = "OkHttpRequestHelper";
    /**
     * Created lazily under the class lock, so all callers share one client and its connection
     * pool.
     */
    private static OkHttpRequestHelper instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main Looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpRequestHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpRequestHelper();
        }
        return instance;
    }

    /**
     * POST params as a form; upload progress goes to callback.onProgress.
     */
    public void post(String url, Map<String, String> params, com.evvivan.sdk.lib.internal.okhttp.ResponseCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out of the form; for example, {a=1, b=null} posts
            // only a=1.
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Logger.debug(TAG, "post " + url);
        Request request = new Request.Builder().url(url).post(new ProgressRequestBody(builder.build(), callback)).build();
        client.newCall(request).enqueue(new ResponseCallback(this, callback));
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    static class ResponseCallback implements Callback {
        final OkHttpRequestHelper owner;
        final com.evvivan.sdk.lib.internal.okhttp.ResponseCallback delegate;

        ResponseCallback(OkHttpRequestHelper owner, com.evvivan.sdk.lib.internal.okhttp.ResponseCallback delegate) {
            this.owner = owner;
            this.delegate = delegate;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            owner.post(new CallFailureRunnable(this, e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Any status outside 200–299 is reported without reading the body.
            if (!response.isSuccessful()) {
                owner.post(new StatusFailRunnable(this, response));
                return;
            }
            // Read on the worker thread because string() blocks, and a response body can be
            // consumed only once.
            String body = response.body().string();
            // JSON is parsed here, so a parse failure can be reported through its own runnable.
            // Typed callbacks get the raw text through GsonParseRunnable, and any other callback
            // gets the plain string.
            if (delegate instanceof JsonCallback) {
                try {
                    owner.post(new JsonSuccessRunnable(this, response, new JSONObject(body)));
                } catch (JSONException e) {
                    owner.post(new JsonParseFailRunnable(this, response, body));
                }
            } else if (delegate instanceof TypedCallback) {
                owner.post(new GsonParseRunnable(this, response, body));
            } else {
                owner.post(new StringSuccessRunnable(this, response, body));
            }
        }
    }

    /** The download callback whose progress listener the download runnables report to. */
    static class DownloadCallback {
        ProgressListener delegate;
    }
}
