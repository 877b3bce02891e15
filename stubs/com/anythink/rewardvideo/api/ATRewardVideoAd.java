// Stand-in for TopOn's ATRewardVideoAd: load makes the ad ready, show plays it through start, end, reward and close;
// every event reaches the listener on the main thread and is written to android.util.Log under the tag "TopOn".
// Test hook: failNextLoad(code) makes the next load fail with that error code.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private static final String TAG = "TopOn";
    private static String nextLoadError;

    /** Test hook: the next load of any ad fails with this error code. */
    public static void failNextLoad(String code) {
        nextLoadError = code;
    }

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = nextLoadError;
        nextLoadError = null;
        Log.d(TAG, "load " + placementId + (error == null ? "" : " fails with " + error));
        // Nothing is fetched: the ad is ready on the next main-looper task.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onRewardedVideoAdFailed(new AdError(error, "load failed"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId);
        final boolean wasReady = ready;
        ready = false;
        Log.d(TAG, "show " + placementId + " ready=" + wasReady);
        // All four events run in one task and the reward is always granted, whereas TopOn reports
        // them as the video plays and closes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!wasReady) {
                listener.onRewardedVideoAdPlayFailed(new AdError("not_ready", "show called before the ad loaded"), info);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
