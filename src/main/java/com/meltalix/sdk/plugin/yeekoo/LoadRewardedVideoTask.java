/*
 * Loads a rewarded video ad by delegating to AdmobManager.loadAd. The posting method's parameter
 * map is not passed along.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;

class LoadRewardedVideoTask implements Runnable {
    final YeekooPlugin plugin;

    LoadRewardedVideoTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Posted by loadRewardedVideoAd.
        AdmobManager.getInstance().loadAd();
    }
}
