// Stand-in for the Facebook SDK's FacebookSdk: initialisation is written to android.util.Log under the tag "Facebook".
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    /**
     * This only logs, whereas the SDK's sdkInitialize sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
        Log.d("Facebook", "sdkInitialize " + context.getPackageName());
    }
}
