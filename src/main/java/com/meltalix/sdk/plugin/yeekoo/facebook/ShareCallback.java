/*
 * Forwards share-dialog results to whichever share listener FacebookManager holds at that moment
 * and logs each outcome under the FaceBookManager tag. Success passes the post id, cancel passes
 * nothing and error passes the exception message.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.evvivan.sdk.lib.utils.Logger;

class ShareCallback implements FacebookCallback<Sharer.Result> {

    final FacebookManager manager;

    ShareCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Logger.debug("FaceBookManager", "分享成功:" + result.getPostId());
        if (manager.shareStatusListener != null)
            manager.shareStatusListener.shareFbSuccess(result.getPostId());
    }

    @Override
    public void onCancel() {
        Logger.debug("FaceBookManager", "取消分享");
        if (manager.shareStatusListener != null)
            manager.shareStatusListener.shareFbCancle();

    }

    @Override
    public void onError(FacebookException error) {
        Logger.debug("FaceBookManager", "分享失败:" + error.getMessage());
        // The listener gets the exception's own message, which can be null, unlike the fixed
        // strings FacebookManager sends for its own failures.
        if (manager.shareStatusListener != null)
            manager.shareStatusListener.shareFbFail(error.getMessage());

    }
}
