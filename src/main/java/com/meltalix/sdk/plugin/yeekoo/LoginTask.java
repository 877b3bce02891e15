/*
 * Runs one login attempt: it shows a loading overlay, then rejects the attempt before init,
 * completes a pending account switch at once, or starts LoginUtils.login with the stored login
 * type. Login outcomes arrive through a listener that posts one task per case (success, failure,
 * cancel or unbind), each built with this task so it can reach the plugin's overlay. The static
 * isInit and isSwitch flags on YeekooPlugin pick the path, so they must hold their values before
 * run is called.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;
import com.meltalix.sdk.plugin.yeekoo.util.LoginUtils;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.ui.LoadingOverlay;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

class LoginTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;
    LoginTask(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }
    @Override
    public void run() {
        // Each attempt builds its overlay on the activity it is given, closing an earlier one; each
        // outcome task dismisses it.
        if (plugin.loginDialog != null) {
            plugin.loginDialog.dismiss();
        }
        plugin.loginDialog = new LoadingOverlay(activity, true);
        plugin.loginDialog.setMessage(plugin.getString("login_dialog_tip_connection"));
        plugin.loginDialog.show();

        // Before init finishes, the overlay closes again, the listener gets code 2 with an error
        // message and no login is tried.
        if (YeekooPlugin.isInit == false) {
            plugin.loginDialog.dismiss();
            UserListener callback = (UserListener) CacheManager.requireInstance().getUserListener();
            Result result = new Result();
            result.code = 2;
            result.err_msg = "正在初始化，請稍後登錄";
            callback.onFinished(result);
        } else {
            // The type is read from preferences on each run; LoginUnbindTask writes 1 there, so an
            // unbind changes the type the next attempt passes to LoginUtils.login.
            int loginType = PrefsHelper.getInt("loginType");
            // A pending switch skips the login call and posts LoginSuccessTask at once; the flag
            // is reset after posting so the next run logs in normally.
            if (YeekooPlugin.isSwitch) {
                BasePlugin.post(new LoginSuccessTask(this));
                YeekooPlugin.isSwitch = false;
            } else {
                // Every callback below only posts a task, so the overlay and user listener are
                // handled by those tasks rather than inside the login call.
                LoginUtils.login(activity, false, loginType, new YeeKooUserInfoListener() {
                    @Override
                    public void loginSuccess(YeeKooUserInfo user) {
                        // Success posts LoginSuccessFromAnonTask, not the LoginSuccessTask used
                        // for a switch, and the user info given here is not passed on.
                        BasePlugin.post(new LoginSuccessFromAnonTask(LoginTask.this));
                    }

                    @Override
                    public void loginFail(String msg) {
                        BasePlugin.post(new LoginFailTask(LoginTask.this));
                    }

                    @Override
                    public void loginCancle() {
                        BasePlugin.post(new LoginCancelTask(LoginTask.this));
                    }

                    @Override
                    public void loginUnBind(String token) {
                        // The token is not passed on; only the unbind task is posted.
                        BasePlugin.post(new LoginUnbindTask(LoginTask.this));
                    }
                });
            }
        }
    }
}
