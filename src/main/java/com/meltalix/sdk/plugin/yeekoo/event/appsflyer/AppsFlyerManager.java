package com.meltalix.sdk.plugin.yeekoo.event.appsflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.evvivan.sdk.lib.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton wrapper around AppsFlyerLib. The stored application is also the marker that init has
 * run.
 */
public class AppsFlyerManager {

    private static final String TAG = "AppsflyerManager";
    Application application;
    private static AppsFlyerManager instance;

    private AppsFlyerManager() {
    }

    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new AppsFlyerManager();
        }
        return instance;
    }

    /**
     * Sends a purchase event with fixed revenue, content and currency values. It does nothing
     * until init has stored the application.
     */
    private void trackPurchaseEvent() {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(AFInAppEventParameterName.REVENUE, 1234.56);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "Shirt");
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, "1234567");
        eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");
        if (application != null)
            AppsFlyerLib.getInstance().trackEvent(application, AFInAppEventType.PURCHASE, eventValue);
    }


    /**
     * The dev key comes from the manifest meta-data AF_DEV_KEY. AppsFlyerLib.init must come before
     * startTracking.
     */
    public void init(Application context) {
        String devKey = DisplayUtils.getMetaDataString(context, "AF_DEV_KEY");
        Log.d(TAG, "init");
        application = context;
        AppsFlyerConversionListener conversionListener = new AppsFlyerListener(this);
        AppsFlyerLib.getInstance().init(devKey, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application);
    }

    /**
     * Events are sent only after init and only with a non-empty map. For example, an event with
     * an empty map is logged locally but never reaches AppsFlyer.
     */
    public void trackEvent(String eventName, Map<String, Object> eventValue) {
        if (application == null || eventValue == null)
            return;
        Log.d(TAG, eventName);
        if (eventValue.size() > 0)
            AppsFlyerLib.getInstance().trackEvent(application.getApplicationContext(), eventName, eventValue);
    }
}
