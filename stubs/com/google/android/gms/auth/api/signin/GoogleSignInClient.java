// Stand-in for Google sign-in's GoogleSignInClient: the sign-in activity's Intent and sign-out (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** The Intent for the sign-in activity. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(context.getPackageName());
    }

    public Task<Void> signOut() {
        Log.d(GoogleSignIn.TAG, "signOut");
        GoogleSignIn.lastAccount = null;
        Task<Void> task = new Task<>();
        // Finishes at once with success; the library's sign-out is asynchronous and can fail.
        task.complete(null, null);
        return task;
    }
}
