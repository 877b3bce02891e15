/*
 * Callback receiving the Activity being destroyed, mirroring Activity.onDestroy.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnDestroyListener {
    void onDestroy(Activity activity);
}
