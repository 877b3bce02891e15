/*
 * Application-level callback receiving the new Configuration on a configuration change.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.content.res.Configuration;

public interface onApplicationConfigurationChanged {
    void onApplicationConfigurationChanged(Configuration newConfig);
}
