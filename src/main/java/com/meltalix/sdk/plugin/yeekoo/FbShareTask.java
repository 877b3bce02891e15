/*
 * Starts a Facebook share for the logged-in user and turns its outcome into a Result for the
 * cached UserListener. run reads the stored userID, and without one it shows the not-logged-in
 * toast and stops. Otherwise FacebookManager shares from the current activity. The anonymous
 * listener maps success, failure and cancel to result codes 11, 12 and 13.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.text.TextUtils;

import com.meltalix.sdk.plugin.yeekoo.facebook.FacebookManager;
import com.meltalix.sdk.plugin.yeekoo.facebook.OnShareStatusListenter;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

class FbShareTask implements Runnable {
    final YeekooPlugin plugin;

    FbShareTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        String userID = PrefsHelper.getString("userID");
        // A null userID means no login is stored, so no share is attempted and no Result is sent.
        if (userID == null) {
            plugin.makeToast(plugin.getString("login_status_not_login"));
            return;
        }
        FacebookManager.getInstance().share(CacheManager.requireInstance().getCurrentActivity(), userID.toString(), new OnShareStatusListenter() {
            @Override
            public void shareFbSuccess(String msg) {
                // The listener is looked up when the share finishes, not when it starts, so
                // whichever listener is registered at that moment gets the result. With none
                // registered, the outcome is dropped.
                UserListener listener = (UserListener) CacheManager.requireInstance().getUserListener();
                Result result;
                if (listener != null) {
                    result = new Result();
                    result.code = 11;
                    // An empty or null success message leaves err_msg unset instead of overwriting
                    // it.
                    if (!TextUtils.isEmpty(msg)) {
                        result.err_msg = msg;
                    }
                    listener.onFinished(result);
                }
            }

            @Override
            public void shareFbFail(String msg) {
                UserListener listener = (UserListener) CacheManager.requireInstance().getUserListener();
                Result result;
                if (listener != null) {
                    result = new Result();
                    // Failure copies the message as given, even when it is empty.
                    result.code = 12;
                    result.err_msg = msg;
                    listener.onFinished(result);
                }
            }

            @Override
            public void shareFbCancle() {
                UserListener listener = (UserListener) CacheManager.requireInstance().getUserListener();
                Result result;
                if (listener != null) {
                    result = new Result();
                    // Cancel sends only the code, with no message.
                    result.code = 13;
                    listener.onFinished(result);
                }
            }
        });
    }
}
