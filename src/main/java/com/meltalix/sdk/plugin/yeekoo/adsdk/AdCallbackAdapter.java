/*
 * Turns each reward-ad event into a Result for the AdmobManager's listener: rewarded 0, closed 1,
 * unavailable 2, opened 3, clicked 4, failed -1. The listener is read at the moment each event
 * fires, and the event is dropped if it is null then.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk;

import com.evvivan.sdk.result.Result;

class AdCallbackAdapter implements RewardAdListener {
    final AdmobManager owner;
    AdCallbackAdapter(AdmobManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdFailed() {
        if (owner.listener != null) {
            owner.listener.onFinished(new Result(-1));
        }
    }
    @Override
    public void onAdUnavailable() {
        if (owner.listener != null) {
            owner.listener.onFinished(new Result(2));
        }
    }
    @Override
    public void onAdClicked() {
        if (owner.listener != null) {
            owner.listener.onFinished(new Result(4));
        }
    }
    @Override
    public void onAdClosed() {
        if (owner.listener != null) {
            owner.listener.onFinished(new Result(1));
        }
    }
    @Override
    public void onAdOpened() {
        if (owner.listener != null) {
            owner.listener.onFinished(new Result(3));
        }
    }
    @Override
    public void onAdRewarded(AdPlacement ad) {
        if (owner.listener != null) {
            // The placement that earned the reward goes in data as its Gson JSON text, an object
            // holding its type and amount fields.
            Result result = new Result(0);
            result.data = ad.toString();
            owner.listener.onFinished(result);
        }
    }
}
