/*
 * Reports a failed write of a downloaded file, and the delegate's onMessage gets a fixed prefix
 * followed by the exception's text with no space between them.
 */
package com.evvivan.sdk.lib.internal;

import java.io.IOException;

class SaveFileFailRunnable implements Runnable {

    final OkHttpRequestHelper.DownloadCallback callback;

    final IOException error;

    SaveFileFailRunnable(OkHttpRequestHelper.DownloadCallback downloadCallback, IOException exception) {
        callback = downloadCallback;
        error = exception;
    }

    @Override
    public void run() {
        callback.delegate.onMessage("onResponse saveFile fail." + error.toString());
    }

}
