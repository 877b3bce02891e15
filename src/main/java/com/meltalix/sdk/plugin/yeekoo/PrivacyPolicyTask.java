/*
 * Posted by subs_privacy_policy, it asks SubsManager to open the agreement under the key
 * subs_privacy_policy. The caller's parameters are not passed to it.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.meltalix.sdk.plugin.yeekoo.subs.SubsManager;

class PrivacyPolicyTask implements Runnable {
    final YeekooPlugin plugin;

    PrivacyPolicyTask(YeekooPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        SubsManager.getInstance().openAgreement("subs_privacy_policy");
    }
}
