/*
 * Starts Google sign-in again after a sign-out by launching the sign-in intent with
 * GoogleLoginManager.SIGN_IN_REQUEST_CODE. loginManager.context must be an Activity, or the cast
 * fails.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import android.app.Activity;
import android.content.Intent;

/**
 * 注销完成
 */
class SignInTask implements Runnable {

    final LogoutCompleteListener listener;

    SignInTask(LogoutCompleteListener listener){
        this.listener=listener;
    }

    /**
     * 注销完成之后，开始会继续登录google 账号
     * 此处没有失败回调接口
     */
    @Override
    public void run() {
        Intent signInIntent = listener.loginManager.signInClient.getSignInIntent();
        ((Activity) listener.loginManager.context).startActivityForResult(signInIntent, GoogleLoginManager.SIGN_IN_REQUEST_CODE);
    }
}
