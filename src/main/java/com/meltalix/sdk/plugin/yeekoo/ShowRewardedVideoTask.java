package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;

class ShowRewardedVideoTask implements Runnable {
    final YeekooPlugin plugin;

    ShowRewardedVideoTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Posted by showRewardedVideoAd; forwards to AdmobManager.onPause.
        AdmobManager.getInstance().onPause();
    }
}
