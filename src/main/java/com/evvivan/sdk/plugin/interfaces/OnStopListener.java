/*
 * Callback receiving the Activity being stopped, mirroring Activity.onStop.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnStopListener {
    void onStop(Activity activity);
}
