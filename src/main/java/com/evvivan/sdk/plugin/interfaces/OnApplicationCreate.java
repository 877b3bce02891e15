/*
 * Callback receiving the Application object when the application is created.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Application;

public interface OnApplicationCreate {
    void onApplicationCreate(Application application);
}
