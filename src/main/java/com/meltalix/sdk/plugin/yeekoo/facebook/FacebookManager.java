/*
 * Wraps Facebook login, the Graph profile lookup and sharing behind a process-wide singleton. init
 * must run first with an Activity: it stores that context, creates the static CallbackManager once
 * and registers LoginCallback and ShareCallback on it. The host activity must pass its results to
 * onActivityResult, or those callbacks never fire. login and share each keep their listener in a
 * field that the callback classes read, so a later call replaces the listener for any result still
 * pending. A successful login leads to requestProfile, and its callback reports the user id.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;
import com.meltalix.sdk.plugin.yeekoo.util.ShareUtils;
import com.evvivan.sdk.lib.utils.ImageLoader;

import java.util.Arrays;

/**
 * The type Facebook manager.
 */
public class FacebookManager {
    private static final String TAG = "FaceBookManager";
    private static FacebookManager instance;

    /**
     * The Login listener.
     */
    OnFbLoginSuccessListener loginListener;
    OnShareStatusListenter shareStatusListener;
    private static CallbackManager callbackManager;
    private Context context;
    private ShareDialog shareDialog;

    private FacebookManager() {

    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static FacebookManager getInstance() {

        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }
        return instance;
    }

    /**
     * login 封装后的登录方法
     *
     * @param forceRelogin 是否以重新登录模式登录
     * @param listener     the listener
     */
    public void login(boolean forceRelogin, OnFbLoginSuccessListener listener) {
        loginListener = listener;
        // Forced mode logs out first, so the login dialog is shown even when a valid token exists.
        if (forceRelogin) {
            LoginManager.getInstance().logOut();
            // The stored context is cast to Activity, so init must have been given an Activity;
            // any other Context type throws ClassCastException here.
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
        } else {//以非重新登录模式登录
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A token counts only when it is present and not expired. With such a token and a
            // non-null listener, the login UI is skipped and the profile is fetched at once.
            boolean accessTokenNotExpired = accessToken != null && !accessToken.isExpired();
            if (accessTokenNotExpired && loginListener != null) {//登录过，并且Token未过期则直接通过token去获取用户信息
                requestProfile(accessToken, listener);
            } else {
                LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
            }
        }

    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(Context context) {
        this.context = context;
        // Registration happens only on the first init because callbackManager is static and never
        // reset. Later calls update context, but shareDialog stays bound to the first Activity.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this));
            shareDialog = new ShareDialog((Activity) context);
            shareDialog.registerCallback(callbackManager, new ShareCallback(this));
        }

    }

    /**
     * 获取用户信息
     *
     * @param accessToken Facebook登录成功后生产的
     * @param listener    the listener
     */
    public void requestProfile(AccessToken accessToken, OnFbLoginSuccessListener listener) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new ProfileRequestCallback(this, listener));
        Bundle parameters = new Bundle();
        // ProfileRequestCallback reads id, name, gender, email, picture.data.url and locale from
        // this reply, but only the id reaches the listener.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        graphRequest.setParameters(parameters);
        // The reply arrives later in ProfileRequestCallback.onCompleted, not on this call.
        graphRequest.executeAsync();
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without init there is no CallbackManager, so results are dropped and no login or share
        // callback runs.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void shareLink(Activity context, String contentUrl) {
        // If links cannot be shown, or init never created shareDialog, the listener (if set) gets
        // the share_error string. Otherwise the dialog opens for the given activity.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(contentUrl))
                    .build();
            if (shareDialog != null) {
                ShareDialog.show(context, shareContent);
            } else {
                if (shareStatusListener != null)
                    shareStatusListener.shareFbFail(YeekooPlugin.getInstance().getString("share_error"));
            }
        } else {
            if (shareStatusListener != null)
                shareStatusListener.shareFbFail(YeekooPlugin.getInstance().getString("share_error"));
        }
    }

    private void sharePhoto(Activity context, Bitmap imgBitmap) {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder().setBitmap(imgBitmap).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            if (shareDialog != null) {
                ShareDialog.show(context, content);
            } else {
                if (shareStatusListener != null)
                    shareStatusListener.shareFbFail(YeekooPlugin.getInstance().getString("share_error"));
            }
        } else {
            if (shareStatusListener != null)
                shareStatusListener.shareFbFail(YeekooPlugin.getInstance().getString("share_error"));
        }
    }

    /**
     * The listener is stored before ShareUtils runs so that ShareCallback can report the dialog's
     * outcome later. A ShareInfo with a contentUrl shares a link. With no contentUrl but an
     * imgUrl, the image is loaded as a Bitmap and shared as a photo. With neither, nothing happens
     * and no listener is called.
     */
    public void share(final Activity context, String shareUrl, final OnShareStatusListenter listener) {
        shareStatusListener = listener;
        ShareUtils.share(context, shareUrl, new OnShareInfoListener() {
            @Override
            public void shareinfoSuccess(ShareInfo shareInfo) {
                if (TextUtils.isEmpty(shareInfo.contentUrl)) {
                    if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                        Bitmap imgbitmap = ImageLoader.getInstance().loadBitmap(shareInfo.imgUrl);
                        sharePhoto(context, imgbitmap);
                    }
                } else {
                    if (TextUtils.isEmpty(shareInfo.contentUrl)) {
                        if (shareStatusListener != null)
                            listener.shareFbFail(YeekooPlugin.getInstance().getString("share_content_error"));
                        YeekooPlugin.getInstance().makeToast(YeekooPlugin.getInstance().getString("share_content_error"));
                        return;
                    }
                    shareLink(context, shareInfo.contentUrl);
                }

            }

            @Override
            public void shareError(String msg) {
                // A failure in ShareUtils is sent to the listener and shown as a toast, both using
                // the connection-error string.
                if (shareStatusListener != null)
                    listener.shareFbFail(YeekooPlugin.getInstance().getString("login_dialog_tip_connection_error"));
                YeekooPlugin.getInstance().makeToast(YeekooPlugin.getInstance().getString("login_dialog_tip_connection_error"));
            }
        });

    }


}
