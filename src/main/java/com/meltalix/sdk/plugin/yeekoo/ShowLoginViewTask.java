/*
 * Opens the login entry page inside a progress page over the activity, but only while the
 * logged-in flag is set; otherwise it shows the not-logged-in toast and returns.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.login.view.LoginEntryPage;
import com.meltalix.sdk.plugin.yeekoo.login.view.ProgressPage;
import com.evvivan.sdk.lib.config.FeatureFlags;

class ShowLoginViewTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;
    ShowLoginViewTask(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }
    @Override
    public void run() {
        if (!FeatureFlags.isLoggedIn) {
            plugin.makeToast(plugin.getString("login_status_not_login"));
            return;
        }
        // Each run builds a new page and replaces the plugin's loginView reference with it.
        plugin.loginView = new ProgressPage(activity, LoginEntryPage.class);
        plugin.loginView.show();
    }
}
