/*
 * Carries one activity result, captured at construction, to the Google login manager and then the
 * Facebook manager when run.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.content.Intent;

import com.meltalix.sdk.plugin.yeekoo.facebook.FacebookManager;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleLoginManager;

class ActivityResultTask implements Runnable {
    final YeekooPlugin plugin;
    final int requestCode;
    final int resultCode;
    final Intent data;
    ActivityResultTask(YeekooPlugin plugin, int requestCode, int resultCode, Intent data) {
        this.plugin = plugin;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
    @Override
    public void run() {
        // The same three values go to each manager unchanged, with no filtering here by request
        // code, so whether a result is handled depends on each manager alone.
        GoogleLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
