/*
 * TermsSpan posts this Runnable. It opens WebViewController from the agreement dialog with the
 * service page url and the localized terms title under the keys url and title.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.os.Bundle;

class OpenTermsTask implements Runnable {

    final TermsSpan termsSpan;

    OpenTermsTask(final TermsSpan termsSpan) {
        this.termsSpan = termsSpan;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.studio.example/service.html");
        String service = termsSpan.dialog.getString("agreement_dialog_tv_user_terms_of_service");
        bundle.putString("title", service);
        termsSpan.dialog.startFrameWithArguments(WebViewController.class, bundle);
    }
}
