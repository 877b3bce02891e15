/*
 * Bridges rewarded-video ads between Lua and the SDK: Lua registers a state callback, asks whether
 * an ad is ready and asks to show one, while the SDK reports ad events back through the listener
 * methods here. The constructor stores the activity and the single instance in static fields, and
 * InitAds does nothing until that has happened. Each ad event may trigger a reload, either at once
 * or after a 30 second delay, and then goes to AdsResult, which sends a JSON state message to the
 * registered Lua function on the GL thread.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.velbedor.VideoAdsState;
import com.meltalix.sdk.YeeKooSDK;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class YkSDKAdHelper extends YeeKooSDK.YkSDKAdListener implements ATRewardVideoListener {

    private static Activity activity = null;
    private static String tag;
    /**
     * Lua function handle set by SetAdsStateCallback; the default -1 means none, and AdsResult
     * only calls it when it is greater than 0.
     */
    private static int adsStateChangedCallback = -1;
    /**
     * Set by the constructor and passed to the SDK as the ad listener in InitAds.
     */
    private static YkSDKAdHelper ykSDKAdHelper;

    public YkSDKAdHelper(Activity activity)
    {
        YkSDKAdHelper.activity=activity;
        ykSDKAdHelper=this;
        tag = "YkSDKAds";
    }


    public static void SetAdsStateCallback(int callback)
    {
        adsStateChangedCallback = callback;
    }

    /**
     * Returns false when the SDK reports that no readiness check is needed; otherwise it returns
     * the SDK's readiness answer.
     */
    public static boolean VideoAdsIsReady()
    {
        boolean isReady = false;
        if (YeeKooSDK.isNeedIsReadyRewardedVideoAd()){
            isReady = YeeKooSDK.isReadyRewardedVideoAd();
        }
        return isReady;
    }

    /**
     * Does nothing when the SDK reports that no show is needed; the outcome comes back later
     * through the listener methods.
     */
    public static void ShowVideoAds()
    {
        if (YeeKooSDK.isNeedShowRewardedVideoAd()){
            YeeKooSDK.showRewardedVideoAd();
        }
    }

    public static void InitAds()
    {
        // Returns early until an instance exists, because there would be no listener to register.
        if (ykSDKAdHelper == null){
            return;
        }

        // 是否需要初始化广告
        if (YeeKooSDK.isNeedInitRewardedVideoAd()){
            // 设置广告回调接口
            YeeKooSDK.setAdListener(activity, ykSDKAdHelper);
            // 初始化广告
            Map<String, Object> map = new HashMap<>();
            map.put("placementName", "YOUR_PLACEMENT_ID");
            // Ads are loaded once right after this initialisation, and afterwards by the event
            // handlers below.
            YeeKooSDK.initRewardedVideoAd(map);

            // 加载广告
            loadAds(false);
        }

    }


    @Override
    public void onFinished(YeeKooSDK.YkResult ykResult) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(tag, "Ads is ready.");
        AdsResult(VideoAdsState.AdsLoaded, "");
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.d(tag, "Load ads failed.");
        Log.d(tag, adError.printStackTrace());
        // A failed load is retried only after the delay, so a persistent failure repeats about
        // every 30 seconds rather than in a tight loop.
        loadAds(true);
        // The error code is passed as the Msg string; every other state sends an empty message.
        AdsResult(VideoAdsState.AdsLoadedFailed, adError.getCode());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        Log.d(tag, "Start show ads.");
        AdsResult(VideoAdsState.AdsStartPlay, "");
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
        Log.d(tag, "Ads video play end.");
        loadAds(true);
        AdsResult(VideoAdsState.AdsPlayEnd, "");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        Log.d(tag, "Ads video play failed.");
        loadAds(true);
        AdsResult(VideoAdsState.AdsPlayFailed, "");
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        Log.d(tag, "Ads video close.");
        // Closing and rewarding both reload at once, so the next ad is prepared straight away.
        loadAds(false);
        AdsResult(VideoAdsState.AdsPlayClosed, "");
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        Log.d(tag, "Send reward.");
        loadAds(false);
        AdsResult(VideoAdsState.AdsSendAward, "");
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
        Log.d(tag, "On click reward video.");
        AdsResult(VideoAdsState.AdsClick, "");
    }



    /**
     * With isWaiting false the load runs at once; with true it is posted for 30000 ms on a Handler
     * tied to the calling thread's Looper. needLoad is read before the delay, so the delayed run
     * uses that earlier answer.
     */
    private static void loadAds(boolean isWaiting)
    {
        final boolean needLoad = YeeKooSDK.isNeedLoadRewardedVideoAd();
        if (!isWaiting){
            if (needLoad)
                YeeKooSDK.loadRewardedVideoAd();
        }
        else{
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    if (needLoad) {
                        YeeKooSDK.loadRewardedVideoAd();
                    }
                }
            }, 30000);
        }
    }

    /**
     * Builds a message such as {"State":<state id>,"Msg":""} and posts it to the GL thread, where
     * the Lua bridge call runs.
     */
    private void AdsResult(VideoAdsState state, String msg)
    {
        if (adsStateChangedCallback > 0) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("State", state.GetId());
                jsonObj.put("Msg", msg);
            }catch (Exception e){}
            // A final copy is needed so the Runnable can capture the message.
            final String adsResultStr = jsonObj.toString();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(adsStateChangedCallback, adsResultStr);
                }
            });
        }
    }


}
