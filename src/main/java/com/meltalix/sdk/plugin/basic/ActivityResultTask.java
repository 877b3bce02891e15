/*
 * BasicPlugin.onActivityResult posts this Runnable for a matching request code. It requests
 * permissions for the returning activity, and its callback then initializes the channel plugin.
 */
package com.meltalix.sdk.plugin.basic;

import android.app.Activity;

import com.meltalix.sdk.plugin.basic.permission.PermissionManager;

class ActivityResultTask implements Runnable {
    final BasicPlugin plugin;
    final Activity activity;

    ActivityResultTask(final BasicPlugin plugin, final Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionManager.getInstance().requestPermissions(activity, new ActivityChannelInitCallback(this));
    }
}
