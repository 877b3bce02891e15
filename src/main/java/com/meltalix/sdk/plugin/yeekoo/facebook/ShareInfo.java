/*
 * Holds share details parsed from JSON with Gson, which fills the public fields by matching names.
 * toString turns the object back into JSON.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class ShareInfo implements ConfigMarker {

    public int code;
    public String msg;
    public String text;
    public String imgUrl;
    public String contentUrl;

    public static ShareInfo fromJson(String json) {
        return new Gson().fromJson(json, ShareInfo.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


}
