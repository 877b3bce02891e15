/*
 * Callbacks for a login flow: success with the user info, cancellation, failure with a message, or
 * an unbound account of a given type.
 */
package com.meltalix.sdk.plugin.yeekoo.login.user;

import com.evvivan.sdk.common.proguard.ConfigMarker;

public interface YeeKooUserInfoListener extends ConfigMarker {


    void loginSuccess(YeeKooUserInfo yeeKooUserInfo);

    void loginCancle();

    void loginFail(String msg);

    void loginUnBind(String type);

}
