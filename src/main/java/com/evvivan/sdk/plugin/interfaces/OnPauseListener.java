/*
 * Callback receiving the Activity being paused, mirroring Activity.onPause.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnPauseListener {
    void onPause(Activity activity);
}
