/*
 * Callback receiving the Activity being restarted, mirroring Activity.onRestart.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnRestartListener {
    void onRestart(Activity activity);
}
