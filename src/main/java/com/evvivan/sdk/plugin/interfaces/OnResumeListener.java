/*
 * Callback receiving the Activity being resumed, mirroring Activity.onResume.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnResumeListener {
    void onResume(Activity activity);
}
