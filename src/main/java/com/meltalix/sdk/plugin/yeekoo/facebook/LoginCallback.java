/*
 * Passes Facebook login results to the listener FacebookManager holds at that moment. Success
 * starts a profile request with the new token, while cancel and error are handed straight on. Each
 * branch does nothing if no listener is set.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {

    final FacebookManager manager;

    LoginCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (null != loginResult && manager.loginListener != null) {
            AccessToken accessToken = loginResult.getAccessToken();
            manager.requestProfile(accessToken, manager.loginListener);
        }
    }

    @Override
    public void onCancel() {
        if (manager.loginListener != null) {
            manager.loginListener.onCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (manager.loginListener != null) {
            manager.loginListener.onError(error);
        }
    }
}
