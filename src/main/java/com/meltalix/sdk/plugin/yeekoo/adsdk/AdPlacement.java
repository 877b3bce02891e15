/*
 * Gson-mapped reward description with a type and an amount, both kept as strings; fromJson and
 * toString convert it from and to JSON text.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.ConfigMarker;

public class AdPlacement implements ConfigMarker {

    public String type;
    public String amount;


    public static AdPlacement fromJson(String str) {
        return new Gson().fromJson(str, AdPlacement.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
