/*
 * Wraps Google Sign-In in a lazily created singleton that caches the signed-in account and reports
 * results to one GoogleLoginListener. init must run first, and it must be given an Activity,
 * because it builds signInClient and login later casts the stored context to Activity. login then
 * does one of three things: it signs out, it returns the cached account at once, or it opens the
 * account picker with request code 1000. The host activity must pass its result to
 * onActivityResult, which caches the account and calls the listener. checkLastSignedInAccount can
 * fill the cache in advance so that login skips the picker.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.evvivan.sdk.lib.utils.DisplayUtils;
import com.evvivan.sdk.lib.utils.Logger;

/**
 * 管理Google账号登录
 */
public class GoogleLoginManager {
    private static final String TAG = "GoogleLoginManager";
    private static GoogleLoginManager instance;

    GoogleSignInClient signInClient;
    private GoogleSignInAccount account;
    GoogleLoginListener listener;
    Context context;
    /**
     * Shared by startActivityForResult in login and the check in onActivityResult; activity
     * results with any other request code are ignored.
     */
    static int SIGN_IN_REQUEST_CODE = 1000;

    private GoogleLoginManager() {

    }

    public static GoogleLoginManager getInstance() {
        if (instance == null) {
            synchronized (GoogleLoginManager.class) {
                // The second null check inside the lock keeps a thread that waited on the lock
                // from building another instance.
                if (instance == null) {
                    instance = new GoogleLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Google登录
     */
    public void init(Context context) {
        this.context = context;
        // Read from the app's manifest meta-data; requestIdToken passes it on as the client ID for
        // the ID token.
        String googleID = DisplayUtils.getMetaDataString(context, "com.google.sdk.GoogleLoginToken");
        Logger.debug(TAG, googleID);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleID)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this.context, options);
    }



    /**
     * 弹出google登录选择框,选择google账号
     */
    public void login(boolean isLogout, GoogleLoginListener listener){
        this.listener = listener;
        if(isLogout){
            Logger.debug(TAG, "google logout success");
            account = null;

            // Clearing the cache before signing out makes the next login(false) open the picker
            // instead of returning the old account; this method itself makes no listener call.
            signInClient.signOut().addOnCompleteListener((Activity) context, new LogoutCompleteListener(this));
        }else {
            // Any account cached here, from an earlier sign-in or from checkLastSignedInAccount,
            // is returned without any UI.
            if(account != null) {
                //已有登录账号,直接回调
                Logger.debug(TAG, "google login");
                listener.onSuccess(account);
            }else {
                //打开登录框
                Logger.debug(TAG, "google login1");
                Intent signInIntent = signInClient.getSignInIntent();
                ((Activity) context).startActivityForResult(signInIntent, SIGN_IN_REQUEST_CODE);
            }
        }
    }

    /**
     * 获取上次登录的账号,不弹出选择登录框
     */
    public void checkLastSignedInAccount(Activity activity){
        Logger.debug(TAG, "existingSignedId");
        account = GoogleSignIn.getLastSignedInAccount(activity);
    }

    /**
     * google 登录界面返回后的回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task){
        Logger.debug(TAG, "google handleSignInResult");
        try {
            // getResult rethrows the task's failure as ApiException; the account is cached even
            // when it is null, so a null result also clears the cache.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            this.account = account;
            // Without a listener the result is only cached.
            if (listener != null) {
                Logger.debug(TAG, "google handleSignInResult1");
                if(account != null){
                    Logger.debug(TAG, "google handleSignInResult2");
                    listener.onSuccess(this.account);
                }else {
                    Logger.debug(TAG, "google handleSignInResult3");
                    listener.onFail("網絡異常");
                }
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            if(listener != null){
                // Status 12501 goes to loginCancle, and every other status goes to onFail with the
                // fixed message.
                if(e.getStatusCode() == 12501){
                    listener.loginCancle();//取消登录
                }else {
                    listener.onFail("網絡異常");
                }
            }
        }
    }

}
