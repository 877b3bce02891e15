/*
 * Mirrors Activity.onNewIntent, receiving only the new Intent, not the activity.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.content.Intent;

public interface OnNewIntentListener {
    void onNewIntent(Intent intent);
}
