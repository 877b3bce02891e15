/*
 * Completes a login the same way as LoginSuccessFromAnonTask, reading the plugin and activity from
 * the LoginTask it holds. It dismisses the login overlay, reports code 1 with the user info text,
 * sets FeatureFlags.isLoggedIn and shows the floating menu.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenuManager;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.plugin.bean.UserInfo;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

class LoginSuccessTask implements Runnable {
    final LoginTask handler;

    LoginSuccessTask(LoginTask handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.plugin.loginDialog != null) {
            handler.plugin.loginDialog.dismiss();
        }

        Result result;
        UserListener listener = (UserListener) CacheManager.requireInstance().getUserListener();
        // The flag and menu depend on a listener being present. With none, only the overlay is
        // closed.
        if (listener != null) {
            result = new Result();
            result.code = 1;
            result.data = ((UserInfo) CacheManager.requireInstance().getUserBasicInfo()).toString();
            listener.onFinished(result);
            FeatureFlags.isLoggedIn = true;
            FloatMenuManager.getInstance(handler.activity).showMenu(handler.activity);
        }
    }
}
