/*
 * Mirrors Activity.onCreate, passing the activity and its saved instance state.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;
import android.os.Bundle;

public interface OnCreatelistener {
    void onCreate(Activity activity, Bundle savedInstanceState);
}
