// Stand-in for the Facebook SDK's LoginManager: logging in starts the login activity (action ACTION_LOGIN) for result
// with LOGIN_REQUEST_CODE. The host returns the identity: RESULT_OK with the extra
// "facebook_user_id" -> onSuccess with a new current AccessToken for that user;
// RESULT_CANCELED -> onCancel; RESULT_OK without a user id -> onError. Calls are logged under the tag "Facebook".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_USER_ID = "facebook_user_id";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        Log.d("Facebook", "logOut");
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d("Facebook", "logInWithReadPermissions " + permissions);
        // The permissions are only logged, so the token made later carries none, unlike the SDK's
        // token, which records the granted ones.
        Intent intent = new Intent(ACTION_LOGIN).setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            Log.d("Facebook", "login result " + resultCode + " user " + userId);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || userId == null) {
                callback.onError(new FacebookException("login failed"));
            } else {
                AccessToken token = new AccessToken(userId);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
