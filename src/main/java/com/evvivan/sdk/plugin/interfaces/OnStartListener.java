/*
 * Callback receiving the Activity being started, mirroring Activity.onStart.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnStartListener {
    void onStart(Activity activity);
}
