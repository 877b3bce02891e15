/*
 * Runs when a Google sign-out task finishes, whether or not it succeeded. It logs the event and
 * posts a SignInTask through BasePlugin.post, so sign-in starts again for the same login manager.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.plugin.BasePlugin;

class LogoutCompleteListener implements OnCompleteListener<Void> {

    final GoogleLoginManager loginManager;

    LogoutCompleteListener(GoogleLoginManager manager) {
        this.loginManager = manager;
    }


    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Logger.debug("GoogleLoginManager", "google logout success ok");
        BasePlugin.post(new SignInTask(this));
    }
}
