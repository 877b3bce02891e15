// Stand-in for AppsFlyer's AppsFlyerLib (pre-6 API): init, tracking start and events are written to android.util.Log
// under the tag "AppsFlyer"; the AppsFlyer id is made once per process (time in ms, "-", a random number).
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final String uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The listener is never called here, whereas AppsFlyer delivers conversion data to it.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init devKey=" + devKey);
        return this;
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking " + application.getPackageName() + " uid=" + uid);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }
}
