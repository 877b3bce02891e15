/*
 * OkHttp interceptor that lets the request run unchanged, then swaps the response body for a
 * ProgressResponseBody that reports to the listener.
 */
package com.evvivan.sdk.lib.internal;

import okhttp3.Interceptor;
import okhttp3.Response;
import com.evvivan.sdk.lib.internal.okhttp.ProgressListener;
import com.evvivan.sdk.lib.internal.okhttp.ProgressResponseBody;

import java.io.IOException;

class ProgressInterceptor implements Interceptor {

    final OkHttpRequestHelper owner;

    final ProgressListener progressListener;

    ProgressInterceptor(OkHttpRequestHelper helper, ProgressListener listener) {
        owner = helper;
        progressListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The network call happens first and only its response is altered, since newBuilder keeps
        // the status and headers and just the body is replaced.
        Response originResponse = chain.proceed(chain.request());
        // Wrap the body so that reading it reports progress to the listener
        return originResponse.newBuilder()
                .body(new ProgressResponseBody(originResponse.body(), progressListener))
                .build();
    }

}
