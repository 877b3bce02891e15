/*
 * Fans each analytics event out to three sinks from one entry point: EventUtil, the Facebook
 * app-events logger and AppsFlyer. Call init with the Application before logging. logEvent then
 * takes the current activity from CacheManager for the first two sinks.
 */
package com.meltalix.sdk.plugin.yeekoo.event;

import android.app.Activity;
import android.app.Application;

import com.meltalix.sdk.plugin.yeekoo.event.appsflyer.AppsFlyerManager;
import com.meltalix.sdk.plugin.yeekoo.facebook.FbAnalyticsManager;
import com.meltalix.sdk.plugin.yeekoo.util.EventUtil;
import com.evvivan.sdk.lib.cache.CacheManager;

import java.util.Map;

public class EventManager {
    private static final String TAG = "EventManager";
    private static EventManager instance;

    private EventManager() {
    }

    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void onActivity(Activity activity) {

    }

    /**
     * Facebook is set up before AppsFlyer. AppsFlyer drops events until its init has run.
     */
    public void init(Application context) {
        FbAnalyticsManager.getInstance().init(context);
        AppsFlyerManager.getInstance().init(context);
    }

    /**
     * The same name and map go to all three sinks in this order. AppsFlyer skips the event if its
     * init has not run or the map is null or empty. The Facebook path keeps only String values.
     */
    public void logEvent(String event_Name, Map<String, Object> parameters){
        EventUtil.sendEventWithMap(CacheManager.requireInstance().getCurrentActivity(), event_Name, parameters);
        FbAnalyticsManager.getInstance().logEvent(CacheManager.requireInstance().getCurrentActivity(),event_Name,parameters);
        AppsFlyerManager.getInstance().trackEvent(event_Name,parameters);
    }

}
