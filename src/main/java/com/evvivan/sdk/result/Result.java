/*
 * Outcome object for the game's listeners; unset fields stay 0 or null.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.google.gson.Gson;

/**
 * A result handed to the game's listeners: a code, an error message and data (JSON text).
 */
public class Result implements ConfigMarker {
    public int code;
    /**
     * Gson uses field names, so this field appears in the JSON as err_msg.
     */
    public String err_msg;
    public String data;

    public Result() {
    }

    public Result(int code) {
        this.code = code;
    }

    public Result(int code, String errMsg) {
        this.code = code;
        this.err_msg = errMsg;
    }

    @Override
    public String toString() {
        // A fresh Gson each call; null fields such as an unset data are left out.
        return new Gson().toJson(this);
    }
}
