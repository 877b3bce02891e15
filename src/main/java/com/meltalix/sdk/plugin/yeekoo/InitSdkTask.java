/*
 * Runs SDK setup against one activity: Google login is initialised, then Facebook, and then the
 * event manager is handed the activity, in that order on each run.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.event.EventManager;
import com.meltalix.sdk.plugin.yeekoo.facebook.FacebookManager;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleLoginManager;

class InitSdkTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;

    InitSdkTask(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {
        GoogleLoginManager.getInstance().init(activity);
        FacebookManager.getInstance().init(activity);
        EventManager.getInstance().onActivity(activity);
    }
}
