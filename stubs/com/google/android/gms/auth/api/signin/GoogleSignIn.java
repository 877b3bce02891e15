// Stand-in for Google sign-in's GoogleSignIn: the account comes back as the result of the sign-in activity
// (getSignInIntent, action ACTION_SIGN_IN). The host puts the account id into the returned Intent's extra
// "google_account_id".
// No Intent or no id -> a failed Task with ApiException 12501 (cancelled). Calls are logged under the tag "GoogleSignIn".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final String TAG = "GoogleSignIn";
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "google_account_id";
    public static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // The options are ignored here.
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Held in memory for this process only; Google sign-in stores the account so it outlives a
        // restart.
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Task<GoogleSignInAccount> task = new Task<>();
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        Log.d(TAG, "sign-in result id=" + id);
        if (id == null) {
            task.complete(null, new ApiException(SIGN_IN_CANCELLED));
        } else {
            lastAccount = new GoogleSignInAccount(id);
            task.complete(lastAccount, null);
        }
        return task;
    }
}
