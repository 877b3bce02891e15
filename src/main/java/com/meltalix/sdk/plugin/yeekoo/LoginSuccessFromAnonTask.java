/*
 * Finishes a successful login. It closes the plugin's login overlay and sends the cached user info
 * as a code-1 Result to the cached UserListener. It then marks the session logged in and shows the
 * floating menu on the LoginTask's activity.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenuManager;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.plugin.bean.UserInfo;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

/**
 * Same steps as LoginSuccessTask, posted by LoginTask's login listener.
 */
class LoginSuccessFromAnonTask implements Runnable {
    final LoginTask loginTask;

    LoginSuccessFromAnonTask(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        if (loginTask.plugin.loginDialog != null) {
            loginTask.plugin.loginDialog.dismiss();
        }

        Result result;
        UserListener listener = (UserListener) CacheManager.requireInstance().getUserListener();
        // With no UserListener registered, the logged-in flag stays as it was and the menu is not
        // shown, so later ResumeTask runs also skip the menu while the flag is false.
        if (listener != null) {
            result = new Result();
            result.code = 1;
            // The cached basic info is cast to UserInfo, and its toString text becomes the result
            // data.
            result.data = ((UserInfo) CacheManager.requireInstance().getUserBasicInfo()).toString();
            listener.onFinished(result);
            FeatureFlags.isLoggedIn = true;
            FloatMenuManager.getInstance(loginTask.activity).showMenu(loginTask.activity);
        }
    }
}
