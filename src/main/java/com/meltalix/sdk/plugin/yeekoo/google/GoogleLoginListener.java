/*
 * Callbacks for one Google sign-in attempt: success with the account, failure with a message, or
 * cancellation.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleLoginListener {

    /**
     * 登录成功,取得GoogleSignInAccount对象
     */
    public void onSuccess(GoogleSignInAccount account);

    public void onFail(String msg);

    public void loginCancle();

}
