/*
 * Wraps one rewarded-video ad object behind a lazily created shared instance. Callers must call
 * setActivity first, then initRewardVideo to build the ad and attach the listener. Only after that
 * can they call loadAd, showAd and reportAdReady. reportAdReady copies the ad's ready flag into
 * CacheManager under "isReadyRewardedVideoAd", so other code can read it there.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk.topon;

import android.app.Activity;
import android.app.Application;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.evvivan.sdk.lib.cache.CacheManager;

import java.util.Map;
import java.util.Objects;

/**
 * 广告管理器
 *
 */
public class ToponManager {
    private static final String TAG = "ToponManager";

    /**
     * Passed to the ad constructor and to show, so it must be set before initRewardVideo and
     * showAd.
     */
    private Activity activity;

    private static ToponManager instance;
    private ToponManager(){}

    /**
     * Lazily creates the single instance on first call and returns the same one afterwards.
     */
    public static ToponManager getInstance() {
        if (instance == null) {
            instance = new ToponManager();
        }
        return instance;
    }

    public void initApplication(Application application) {
    }

    /**
     * Throws if initRewardVideo has not run yet, because rewardVideoAd is still null.
     */
    public void reportAdReady() {
        boolean isReady = rewardVideoAd.isAdReady();
        CacheManager cacheManager = CacheManager.requireInstance();
        cacheManager.putCacheValue("isReadyRewardedVideoAd", isReady);
    }

    public void loadAd() {
        rewardVideoAd.load();
    }

    public void showAd() {
        rewardVideoAd.show(activity);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    ATRewardVideoListener rewardListener;
    ATRewardVideoAd rewardVideoAd;
    /**
     * Replaces any earlier ad object and listener. The activity used is whatever setActivity
     * stored last, and it may be null if setActivity was never called.
     */
    public void initRewardVideo(Map<String, Object> config, ATRewardVideoListener listener) {
        this.rewardListener = listener;
        // Stays null when the config has no "placementName" key or maps it to null, and the null
        // is passed straight to the ad constructor.
        String placementName = null;

        if (config.containsKey("placementName") && config.get("placementName") != null) {
            placementName = Objects.requireNonNull(config.get("placementName")).toString();
        }

        rewardVideoAd = new ATRewardVideoAd(activity, placementName);
        rewardVideoAd.setAdListener(rewardListener);
    }
}
