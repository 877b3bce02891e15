/*
 * Posts the user id to SHARE_INFO on the api host. When the reply's code is CODE_OK the parsed
 * ShareInfo goes to the listener; otherwise the listener gets an error string. Nothing is stored.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.app.Activity;

import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.internal.OkHttpRequestHelper;
import com.evvivan.sdk.lib.internal.okhttp.TypedCallback;
import com.meltalix.sdk.plugin.yeekoo.facebook.OnShareInfoListener;
import com.meltalix.sdk.plugin.yeekoo.facebook.ShareInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the SDK's server for the share content of a user.
 */
public class ShareUtils {

    public static void share(Activity act, String userId, final OnShareInfoListener l) {
        Map<String, String> params = new HashMap<>();
        params.put(ServerApi.USER_ID, userId);
        OkHttpRequestHelper.getInstance().post(SdkConfig.apiHost + ServerApi.SHARE_INFO, params, new TypedCallback<ShareInfo>() {
            @Override
            public void onTypedResponse(int errcode, ShareInfo shareInfo) {
                // Any non-zero code, for example 2, goes to shareError with the server's msg.
                if (shareInfo.code == ServerApi.CODE_OK) {
                    l.shareinfoSuccess(shareInfo);
                } else {
                    l.shareError(shareInfo.msg);
                }
            }

            @Override
            public void onResponse(int errcode, String response) {
                // When no ShareInfo is parsed, the raw response text becomes the error message.
                l.shareError(response);
            }
        });
    }
}
