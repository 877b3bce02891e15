/*
 * Reports a download response's HTTP status to the download callback's delegate as a message, so a
 * 404 response yields "fail status=404".
 */
package com.evvivan.sdk.lib.internal;

import okhttp3.Response;

class DownloadStatusFailRunnable implements Runnable {

    final OkHttpRequestHelper.DownloadCallback callback;

    final Response response;

    DownloadStatusFailRunnable(OkHttpRequestHelper.DownloadCallback downloadCallback, Response httpResponse) {
        callback = downloadCallback;
        response = httpResponse;
    }

    @Override
    public void run() {
        callback.delegate.onMessage("fail status=" + response.code());
    }

}
