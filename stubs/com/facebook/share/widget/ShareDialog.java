// Stand-in for the Facebook SDK's ShareDialog: show starts the share activity (action ACTION_SHARE; extra
// "facebook_share_url" for a link) for result with SHARE_REQUEST_CODE.
// The host returns the outcome: RESULT_OK with the extra "facebook_post_id" -> onSuccess(Sharer.Result with that id);
// RESULT_CANCELED -> onCancel; RESULT_OK without a post id -> onError. Calls are logged under the tag "Facebook".
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int SHARE_REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final String EXTRA_SHARE_URL = "facebook_share_url";
    public static final String EXTRA_POST_ID = "facebook_post_id";

    /**
     * The activity is ignored here; the SDK keeps it to start the dialog from.
     */
    public ShareDialog(Activity activity) {
    }

    /**
     * Always true here; the SDK answers false when no share mode can show this content type, such
     * as photos without the Facebook app.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public static void show(Activity activity, ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(activity.getPackageName());
        if (content instanceof ShareLinkContent) {
            intent.putExtra(EXTRA_SHARE_URL, String.valueOf(((ShareLinkContent) content).getContentUrl()));
        }
        Log.d("Facebook", "share " + intent.getExtras());
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(SHARE_REQUEST_CODE, (resultCode, data) -> {
            String postId = data == null ? null : data.getStringExtra(EXTRA_POST_ID);
            Log.d("Facebook", "share result " + resultCode + " post " + postId);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || postId == null) {
                callback.onError(new FacebookException("share failed"));
            } else {
                callback.onSuccess(new Sharer.Result(postId));
            }
        });
    }
}
