/*
 * Hides the floating menu for the given activity. YeekooPlugin posts it from both onPause and
 * hideFloatButton, so either path has the same effect.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenuManager;

class PauseTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;

    PauseTask(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {

        FloatMenuManager.getInstance(activity).hideMenu();
    }
}
