package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.evvivan.sdk.common.proguard.ConfigMarker;

/**
 * Outcome of a Facebook share, reported by ShareCallback or by FacebookManager when a share cannot
 * start.
 */
public interface OnShareStatusListenter extends ConfigMarker {
    /**
     * 分享成功
     * @param postId postId
     */
    void shareFbSuccess(String postId);

    /**
     * 取消分享
     */
    void shareFbCancle();

    /**
     * 分享失败
     * @param errorMessage 错误信息
     */
    void shareFbFail(String errorMessage);

}
