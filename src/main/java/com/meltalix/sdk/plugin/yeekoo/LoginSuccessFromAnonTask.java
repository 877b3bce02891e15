package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenuManager;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.plugin.bean.UserInfo;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

/**
 * Same steps as LoginSuccessTask, except that plugin and activity are reached through
 * LoginTaskAnon.loginTask.
 */
class LoginSuccessFromAnonTask implements Runnable {
    final LoginTaskAnon outer;

    LoginSuccessFromAnonTask(LoginTaskAnon outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // The login dialog is closed even when no listener is registered.
        if (outer.loginTask.plugin.loginDialog != null) {
            outer.loginTask.plugin.loginDialog.dismiss();
        }

        Result result;
        UserListener listener = (UserListener) CacheManager.requireInstance().getUserListener();
        // Without a listener, isLoggedIn stays unchanged and no floating menu is shown.
        if (listener != null) {
            result = new Result();
            result.code = 1;
            result.data = ((UserInfo) CacheManager.requireInstance().getUserBasicInfo()).toString();
            listener.onFinished(result);
            FeatureFlags.isLoggedIn = true;
            FloatMenuManager.getInstance(outer.loginTask.activity).showMenu(outer.loginTask.activity);
        }
    }
}
