/*
 * Plain holder for a login result: a status code, a message, the user name, a token and four
 * binding status strings, which toString prints as JSON.
 */
package com.meltalix.sdk.plugin.yeekoo.login.user;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class YeeKooUserInfo implements ConfigMarker {

    public int code;
    /**
     * The empty default means an unset msg still appears in the Gson output, which leaves out null
     * fields by default.
     */
    public String msg = "";//错误消息
    public String userName;
    public String token;
    public String googleBindStatus;
    public String facebookBindStatus;
    public String gamecenterBindStatus;
    public String appleBindStatus;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
