/*
 * Receives AppsFlyer attribution callbacks and writes them to the debug log under the
 * AppsflyerManager tag. Nothing is stored or passed back to the manager it holds.
 */
package com.meltalix.sdk.plugin.yeekoo.event.appsflyer;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

class AppsFlyerListener implements AppsFlyerConversionListener {

    final AppsFlyerManager manager;

    AppsFlyerListener(AppsFlyerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        // Each key is logged on its own line as name = value, so an empty map logs nothing.
        for (String attrName : map.keySet()) {
            Log.d("AppsflyerManager", "attribute: " + attrName + " = " + map.get(attrName));
        }
    }

    @Override
    public void onConversionDataFail(String error) {
        Log.d("AppsflyerManager", "error getting conversion data: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        for (String attrName : map.keySet()) {
            Log.d("AppsflyerManager", "attribute: " + attrName + " = " + map.get(attrName));
        }
    }

    @Override
    public void onAttributionFailure(String error) {
        Log.d("AppsflyerManager", "error onAttributionFailure : " + error);
    }
}
