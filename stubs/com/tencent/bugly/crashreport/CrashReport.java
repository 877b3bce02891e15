// Stand-in for Tencent Bugly's CrashReport: initialisation is written to android.util.Log under the tag "Bugly".
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // Only logs; Bugly sets up its crash capture and reporting here.
        Log.d("Bugly", "initCrashReport appId=" + appId + " debug=" + isDebug);
    }
}
