/*
 * Error record with a code and a message held in public fields that Gson serializes, where
 * toJsonStr writes both and toString returns only err_msg.
 */
package com.evvivan.sdk.lib.internal;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class ServerError implements ConfigMarker {

    public int err_code;

    public String err_msg;

    public String toJsonStr() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return err_msg;
    }

}
