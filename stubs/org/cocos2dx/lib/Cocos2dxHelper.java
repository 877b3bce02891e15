// Stand-in for the cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static String sPackageName;

    public static void init(Activity activity) {
        sPackageName = activity.getApplicationInfo().packageName;
    }

    public static String getCocos2dxPackageName() {
        return sPackageName;
    }

    /**
     * The GL thread is the main thread here: the runnable is queued on the main looper.
     */
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
