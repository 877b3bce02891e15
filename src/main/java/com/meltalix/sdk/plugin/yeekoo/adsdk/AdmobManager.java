/*
 * Lazily created singleton that fronts the ad SDK: activity setup, reward-video setup, ready
 * reporting, loading and showing all go straight to ToponManager. Ad events come back through
 * callback, an AdCallbackAdapter that reads the listener field here and reports each event as a
 * Result. initAds hands ToponManager the activity, and initRewardVideo keeps the params and passes
 * them on with the ad listener cached in CacheManager.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk;

import android.app.Activity;
import android.app.Application;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.meltalix.sdk.plugin.yeekoo.adsdk.topon.ToponManager;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.plugin.PluginListener;

import java.util.Map;

public class AdmobManager {

    private static final String TAG = "AdmobManager";
    private static AdmobManager instance;
    private Map<String, Object> params;
    /**
     * Package-private so AdCallbackAdapter can read it; while it is null, the adapter drops every
     * ad event.
     */
    PluginListener listener;
    /**
     * Built when the manager is constructed, with this manager as owner, so the adapter sees
     * whatever listener is set at the time of each event.
     */
    RewardAdListener callback = new AdCallbackAdapter(this);

    private AdmobManager() {
    }

    public static AdmobManager getInstance() {
        if (instance == null) {
            instance = new AdmobManager();
        }
        return instance;
    }

    public void initApplication(Application application) {
    }

    public void initAds(Activity activity) {
        ToponManager.getInstance().setActivity(activity);
    }

    /**
     * Keeps params, then sets up the reward video. It uses the ad listener cached in CacheManager,
     * cast to ATRewardVideoListener.
     */
    public void initRewardVideo(Map<String, Object> params) {
        this.params = params;
        ATRewardVideoListener adListener = (ATRewardVideoListener) CacheManager.requireInstance().getAdListener();

        ToponManager.getInstance().initRewardVideo(params, adListener);
    }

    public void reportAdReady() {
        ToponManager.getInstance().reportAdReady();
    }

    public void showAd() {
        ToponManager.getInstance().showAd();
    }

    public void loadAd() {
        ToponManager.getInstance().loadAd();
    }

}
