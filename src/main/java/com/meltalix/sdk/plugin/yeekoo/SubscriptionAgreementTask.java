/*
 * Runnable that, when run, asks the subscription manager to open the agreement named by the fixed
 * automatic-renewal key.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.subs.SubsManager;

class SubscriptionAgreementTask implements Runnable {
    final YeekooPlugin plugin;
    SubscriptionAgreementTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }
    @Override
    public void run() {
        SubsManager.getInstance().openAgreement("subs_automatic_renewal_agreement");
    }
}
