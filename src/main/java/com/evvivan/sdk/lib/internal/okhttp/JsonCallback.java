/*
 * Response callback base that ignores progress and adds an abstract hook for an error code plus a
 * parsed JSONObject.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import org.json.JSONObject;

public abstract class JsonCallback implements ResponseCallback {

    @Override
    public void onProgress(long current, long total) {

    }

    public abstract void onJsonResponse(int errcode, JSONObject response);
}
