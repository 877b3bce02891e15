/*
 * Handles the reply to the Graph me-request started by FacebookManager.requestProfile. It reports
 * to the listener captured when that request was made, not the manager's current one.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;

import org.json.JSONObject;

class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookManager manager;
    final OnFbLoginSuccessListener listener;

    ProfileRequestCallback(FacebookManager manager, OnFbLoginSuccessListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A null object means the lookup failed. Several fields are read into locals, but only the
        // id is passed to onSuccess.
        if (null != object) {
            //获取信息成功
            String id = object.optString("id");
            String name = object.optString("name");
            String gender = object.optString("gender");
            String email = object.optString("email");
            JSONObject pictureJson = object.optJSONObject("picture");
            String pictureUrl = pictureJson.optJSONObject("data").optString("url");
            String location = object.optString("locale");
            if (listener != null) {
                listener.onSuccess(id);
            }
        } else {//获取信息失败，注销登录
            // Logging out clears the current token, so the next non-forced login shows the dialog
            // again instead of reusing the token.
            LoginManager.getInstance().logOut();
            if (listener != null) {
                listener.onError(new FacebookException(YeekooPlugin.getInstance().getString("login_dialog_tip_connection_error")));
            }
        }

    }
}
