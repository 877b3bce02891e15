/*
 * Abstract listener with hooks for a text result, a finished file, and the byte progress reported
 * by ProgressSource.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import java.io.File;

public abstract class ProgressListener {
    public abstract void onMessage(String result);
    public abstract void onFileReady(File file);
    public abstract void reportProgress(long bytesRead, long contentLength);
}
