/*
 * Passes a saved file to the download callback's delegate through onFileReady, unlike the download
 * failure runnables, which call onMessage.
 */
package com.evvivan.sdk.lib.internal;

import java.io.File;

class FileSavedRunnable implements Runnable {

    final OkHttpRequestHelper.DownloadCallback callback;

    final File file;

    FileSavedRunnable(OkHttpRequestHelper.DownloadCallback downloadCallback, File savedFile) {
        callback = downloadCallback;
        file = savedFile;
    }

    @Override
    public void run() {
        callback.delegate.onFileReady(file);
    }

}
