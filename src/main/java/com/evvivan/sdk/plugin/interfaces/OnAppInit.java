/*
 * Callback for app initialisation, receiving the Activity it happens in.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnAppInit {
    void onAppInit(Activity activity);
}
