/*
 * Posted by isReadyRewardedVideoAd. Because that method returns void and cannot hand back a value,
 * readiness is handled by AdmobManager.reportAdReady.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;

class ReadyRewardedVideoTask implements Runnable {
    final YeekooPlugin plugin;

    ReadyRewardedVideoTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        AdmobManager.getInstance().reportAdReady();
    }
}
