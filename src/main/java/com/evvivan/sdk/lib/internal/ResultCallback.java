package com.evvivan.sdk.lib.internal;

/**
 * Receives either a result body as an Object or a ServerError describing a failure.
 */
public interface ResultCallback {

    void onSuccess(Object body);

    void onError(ServerError error);

}
