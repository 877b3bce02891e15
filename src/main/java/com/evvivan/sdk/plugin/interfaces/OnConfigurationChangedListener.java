/*
 * Callback receiving the new Configuration when the device configuration changes.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.content.res.Configuration;

public interface OnConfigurationChangedListener {
    void onConfigurationChanged(Configuration newConfig);
}
