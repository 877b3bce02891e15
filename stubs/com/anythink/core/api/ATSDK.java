// Stand-in for TopOn's ATSDK: init is written to android.util.Log under the tag "TopOn".
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    /**
     * Nothing is set up here, unlike TopOn's init.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.d("TopOn", "ATSDK.init appId=" + appId + " appKey=" + appKey);
    }
}
