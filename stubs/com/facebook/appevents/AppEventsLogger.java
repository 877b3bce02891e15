// Stand-in for the Facebook SDK's AppEventsLogger: activation and events are written to android.util.Log under the
// tag "Facebook".
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private final String packageName;

    private AppEventsLogger(String packageName) {
        this.packageName = packageName;
    }

    public static void activateApp(Application application) {
        Log.d("Facebook", "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context.getPackageName());
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder text = new StringBuilder("logEvent " + packageName + " " + eventName + " {");
        // A null bundle throws here, whereas the SDK's logEvent takes null as no parameters.
        for (String key : parameters.keySet()) {
            text.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.d("Facebook", text.append(" }").toString());
    }
}
