/*
 * Shows a rewarded video ad through AdmobManager.showAd. Like the load task, it does not receive
 * the parameter map passed to its posting method.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;

class ShowRewardedVideoTask implements Runnable {
    final YeekooPlugin plugin;

    ShowRewardedVideoTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Posted by showRewardedVideoAd.
        AdmobManager.getInstance().showAd();
    }
}
