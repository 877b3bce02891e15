/*
 * Posted by initRewardedVideoAd, it hands the caller's parameter map as given to
 * AdmobManager.initRewardVideo when run.
 */
package com.meltalix.sdk.plugin.yeekoo;

import java.util.Map;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;

class InitRewardedVideoTask implements Runnable {
    final YeekooPlugin plugin;
    final Map params;

    InitRewardedVideoTask(YeekooPlugin plugin, Map params) {
        this.plugin = plugin;
        this.params = params;
    }

    @Override
    public void run() {
        AdmobManager.getInstance().initRewardVideo(params);
    }
}
