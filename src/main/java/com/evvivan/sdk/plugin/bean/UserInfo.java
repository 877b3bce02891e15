/*
 * A user record of token and name; toString builds a fresh Gson each time, and null fields are
 * left out of the JSON.
 */
package com.evvivan.sdk.plugin.bean;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.google.gson.Gson;

/**
 * The logged-in user handed to the game; toString() is its JSON form.
 */
public class UserInfo implements ConfigMarker {
    public String token;
    public String userName;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
