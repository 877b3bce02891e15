/*
 * Handles a failed login posted from LoginTask: it closes the owner's loading overlay, reports
 * code 3 to the cached user listener, clears the logged-in flag and shows the connection-error
 * toast.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

class LoginFailTask implements Runnable {
    final LoginTask owner;
    LoginFailTask(LoginTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.plugin.loginDialog != null) {
            owner.plugin.loginDialog.dismiss();
        }
        UserListener callback = (UserListener) CacheManager.requireInstance().getUserListener();
        // Failure reports the same code 3 as a cancel, so only the toast text tells the two apart.
        if (callback != null) {
            Result result = new Result();
            result.code = 3;
            callback.onFinished(result);
            FeatureFlags.isLoggedIn = false;
        }
        owner.plugin.makeToast(owner.plugin.getString("login_dialog_tip_connection_error"));
    }
}
