/*
 * Runs on each activity resume. An update check runs only after initialization and while
 * shouldCheckUpdate is still true, and this task then clears the flag. The floating menu is shown
 * again whenever FeatureFlags marks the user as logged in.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenuManager;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateChecker;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateHandler;
import com.evvivan.sdk.lib.config.FeatureFlags;

class ResumeTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;

    ResumeTask(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {

        if (YeekooPlugin.isInit && plugin.shouldCheckUpdate) {
            UpdateChecker checker = new UpdateChecker();
            checker.checkUpdate(activity, new UpdateHandler(plugin, activity));
            // Cleared right after the check so later resumes skip it. InitializeTask already ran
            // its own check at startup.
            plugin.shouldCheckUpdate = false;
        }
        // Pairs with PauseTask, which hides the menu on pause.
        if (FeatureFlags.isLoggedIn) {
            FloatMenuManager.getInstance(activity).showMenu(activity);
        }
    }
}
