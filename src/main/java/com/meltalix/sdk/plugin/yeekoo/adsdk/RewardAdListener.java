/*
 * Six reward-ad lifecycle events; only onAdRewarded carries data, the placement that earned the
 * reward.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk;

public interface RewardAdListener {
    void onAdFailed();

    void onAdRewarded(AdPlacement data);

    void onAdUnavailable();

    void onAdClicked();

    void onAdClosed();

    void onAdOpened();
}
