/*
 * PrivacySpan posts this Runnable. It opens WebViewController as a new frame from the agreement
 * dialog, passing the privacy page url and the localized privacy title under the keys url and
 * title.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.os.Bundle;

class OpenPrivacyTask implements Runnable {

    final PrivacySpan privacySpan;

    OpenPrivacyTask(final PrivacySpan privacySpan) {
        this.privacySpan = privacySpan;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.studio.example/privacy.html");
        String privacyPolicy = privacySpan.dialog.getString("agreement_dialog_tv_user_privacy_policy");
        bundle.putString("title", privacyPolicy);
        privacySpan.dialog.startFrameWithArguments(WebViewController.class, bundle);
    }
}
