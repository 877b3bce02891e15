/*
 * Sets up the Facebook SDK for the Application and logs named app events with their parameters.
 * init initializes the SDK and starts app-event tracking. The logger is created on the first
 * logEvent from the context passed then, and is reused afterwards.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;
import java.util.Objects;

public class FbAnalyticsManager {

    private static FbAnalyticsManager instance;

    /**
     * The Application.
     */
    Application application;
    private AppEventsLogger appEventsLogger;

    private FbAnalyticsManager() {
    }

    public static FbAnalyticsManager getInstance() {

        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FbAnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(Application context) {
        this.application = context;
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
    }

    /**
     * Log event.
     *
     * @param context    the context
     * @param event_Name the event_ name
     * @param parameters the parameters
     */
    public void logEvent(Context context, String event_Name, Map<String, Object> parameters) {
        // The logger is bound to the context of the first call, and contexts passed on later calls
        // are ignored.
        if (appEventsLogger == null)
            appEventsLogger = AppEventsLogger.newLogger(context);
        Bundle params = toBundle(parameters);
        appEventsLogger.logEvent(event_Name, params);
    }

    /**
     * Only String values are copied. For example, {level=5, role=mage} gives a Bundle holding just
     * role=mage. A null map throws NullPointerException when the loop reads its key set.
     */
    public Bundle toBundle(Map<String, Object> parameters) {
        Bundle bundle = new Bundle();
        for (String key : parameters.keySet()) {
            if (parameters.get(key) instanceof String) {
                bundle.putString(key, Objects.requireNonNull(parameters.get(key)).toString());
            }
        }
        return bundle;
    }
}
