/*
 * Callback receiving the Application object on termination, through a method named onTerminate.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Application;

public interface OnApplicationTerminate {
    void onTerminate(Application application);
}
