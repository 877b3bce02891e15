/*
 * Bridges game-side calls to analytics SDKs. AppsFlyerInit stores a context that the other methods
 * read, so it must run first. The fixed-name AppsFlyer events send empty value maps, TrackingEvent
 * turns a JSON object string into a string map for YeeKooSDK, and getAppsFlyerDatas gathers device
 * identifiers on a worker thread. Results go back to Lua through backToLua, which hops onto the GL
 * thread and calls the Lua function by its integer handle.
 */
package com.velbedor;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.meltalix.sdk.YeeKooSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.YkSDKUserHelper;
import org.json.JSONObject;

public class AppsFlyerHelper {
    /**
     * Shared by every method here; while it is null, the three fixed-name event methods throw a
     * NullPointerException.
     */
    private static  Context m_context = null;
    public static void AppsFlyerInit(Context context){
        m_context = context;
    }

    public static void AppsFlyerLogin() {
        Map<String,Object> eventValues = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(m_context.getApplicationContext(), "af_login", eventValues);
    }

    public static void AppsFlyerOpen() {
        Map<String,Object> eventValues = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(m_context.getApplicationContext(), "af_re_engage", eventValues);
    }

    public static void AppsFlyerOpenByPush() {
        Map<String,Object> eventValues = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(m_context.getApplicationContext(), "af_opened_from_push_notification", eventValues);
    }

    public static void TrackingEvent(String eventName, String contentStr)
    {
        // Events are dropped, not queued, until the SDK reports that its init is complete.
        if(!YkSDKUserHelper.sdkInitComplete)
            return;
        try {
            YeeKooSDK.UserEventInfo userEventInfo = new YeeKooSDK.UserEventInfo();
            Map<String, Object> map = new HashMap<>();
            // Each value goes through getString, so numbers and booleans arrive as text, e.g.
            // {"level":5} gives level -> "5". Malformed JSON or a non-object throws and is
            // swallowed below, so no event is sent.
            JSONObject jsonObject = new JSONObject(contentStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
            userEventInfo.eventContent = map;
            YeeKooSDK.submitEventInfo(eventName, userEventInfo);
        }catch (Exception ex){
        }
    }

    public static void getAppsFlyerDatas(final int _callBack) {
        //获取 afid
        Log.d("AppsFlyerHelper","getAppsFlyerDatas");
        // Reading the advertising ID blocks, and Google Play services refuses it on the main
        // thread, so the work runs on a fresh single-thread executor.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject JsonObject = new JSONObject();
                    try {
                        String afid = AppsFlyerLib.getInstance().getAppsFlyerUID(m_context);
                        // On success the callback receives e.g.
                        // {"appsFlyerID":"...","userID":"..."}; the Android ID is only logged.
                        JsonObject.put("appsFlyerID",afid);
                        try {
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_context);
                            JsonObject.put("userID",adInfo.getId());
                            String android_id = Settings.System.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            Log.d("AppsFlyerHelper","AppsFlyerId:"+afid + ", AdvertisingId:"+adInfo.getId()+",ANDROID_ID:"+android_id);
                            backToLua(_callBack,JsonObject.toString());
                        }catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                            // If Play services is missing or fails to answer, the callback gets an
                            // empty string, so Lua must treat "" as no data.
                            backToLua(_callBack,"");
                        }
                    }catch (Exception e){
                        backToLua(_callBack,"");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The queued task still runs; the worker thread then ends instead of idling.
        singleThreadExecutor.shutdown();
    }

    /**
     * A handle of 0 means the caller passed no Lua function, so nothing is posted.
     */
    static public void backToLua(final int functionId, final String result) {
        if(functionId == 0)
        {
            return;
        }
        // Lua state lives on the GL thread, so the call is posted there instead of being made from
        // the calling thread.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, result);
            }
        });
    }
}
