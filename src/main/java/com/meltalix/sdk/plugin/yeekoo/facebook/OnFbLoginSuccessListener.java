package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.facebook.FacebookException;
import com.evvivan.sdk.common.proguard.ConfigMarker;

/**
 * Receives the result of FacebookManager.login. On success it gets only the Facebook user id.
 */
public interface OnFbLoginSuccessListener extends ConfigMarker {
    /**
     * 成功回调
     * @param userId facebookId
     */
    void onSuccess(String userId);

    /**
     * 取消回调
     */
    void onCancel();

    /**
     * 错误回调
     * @param error 具体错误异常
     */
    void onError(FacebookException error);
}
