/*
 * Reports a failed download transfer by handing the exception's text to the download callback's
 * delegate through onMessage, with no status code.
 */
package com.evvivan.sdk.lib.internal;

import java.io.IOException;

class DownloadFailRunnable implements Runnable {

    final OkHttpRequestHelper.DownloadCallback callback;

    final IOException error;

    DownloadFailRunnable(OkHttpRequestHelper.DownloadCallback downloadCallback, IOException exception) {
        callback = downloadCallback;
        error = exception;
    }

    @Override
    public void run() {
        callback.delegate.onMessage(error.toString());
    }

}
