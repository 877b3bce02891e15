package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.evvivan.sdk.common.proguard.ConfigMarker;

/**
 * Result of ShareUtils.share. FacebookManager.share picks link or photo sharing from the returned
 * ShareInfo.
 */
public interface OnShareInfoListener extends ConfigMarker {

    /**
     * 分享成功
     *
     * @param shareInfo 返回分享信息
     */
    void shareinfoSuccess(ShareInfo shareInfo);

    /**
     * 分享错误
     *
     * @param error 分享错误
     */
    void shareError(String error);

}
