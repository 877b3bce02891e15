/*
 * Handles a cancelled login posted from LoginTask: it closes the owner's loading overlay, reports
 * code 3 to the cached user listener, clears the logged-in flag and shows the cancel toast.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

class LoginCancelTask implements Runnable {
    final LoginTask owner;
    LoginCancelTask(LoginTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.plugin.loginDialog != null) {
            owner.plugin.loginDialog.dismiss();
        }
        UserListener callback = (UserListener) CacheManager.requireInstance().getUserListener();
        // With no listener cached, the logged-in flag stays as it was, but the toast is still
        // shown.
        if (callback != null) {
            Result result = new Result();
            result.code = 3;
            callback.onFinished(result);
            FeatureFlags.isLoggedIn = false;
        }
        owner.plugin.makeToast(owner.plugin.getString("login_dialog_tip_login_cancle"));
    }
}
