/*
 * Callbacks for an account binding attempt: bound, cancelled, already bound with a message, or an
 * error code with its message.
 */
package com.meltalix.sdk.plugin.yeekoo.login.user;

import com.evvivan.sdk.common.proguard.ConfigMarker;

public interface UserBindingListener extends ConfigMarker {

    /**
     * yeekoo账号被绑定的回调
     */
    void ok(String msg);

    void bindCancle();

    void hasBind(String msg);

    void error(int code, String errorMessage);

}
