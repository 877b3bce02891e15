/*
 * Runnable that, when run, has the Google login manager check the last signed-in account against
 * the activity it was built with.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.google.GoogleLoginManager;

class ActivityCreateTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;
    ActivityCreateTask(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }
    @Override
    public void run() {
        GoogleLoginManager.getInstance().checkLastSignedInAccount(activity);
    }
}
