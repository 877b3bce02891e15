/*
 * Handles a login that reported an account unbind: it closes the overlay, stores login type 1 for
 * the next attempt, reports code 2 to the cached user listener and clears the logged-in flag.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

class LoginUnbindTask implements Runnable {
    final LoginTask owner;
    LoginUnbindTask(LoginTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.plugin.loginDialog != null) {
            owner.plugin.loginDialog.dismiss();
        }
        // Stored before the listener check, so the type resets even when no listener is cached.
        PrefsHelper.putInt("loginType",1);
        UserListener callback = (UserListener) CacheManager.requireInstance().getUserListener();
        if (callback != null) {
            Result result = new Result();
            result.code = 2;
            callback.onFinished(result);
            FeatureFlags.isLoggedIn = false;
        }
    }
}
