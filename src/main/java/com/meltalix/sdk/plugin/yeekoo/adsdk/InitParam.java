/*
 * Gson-mapped init settings whose adOpen and adNum strings start as "1"; fields missing from the
 * JSON keep "1", since Gson runs the no-argument constructor.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class InitParam implements ConfigMarker {

    public String adOpen = "1";
    public String adNum = "1";


    public static InitParam fromJson(String str) {
        return new Gson().fromJson(str, InitParam.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
