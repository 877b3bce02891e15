/*
 * A stateless eager singleton: openAgreement picks one of two fixed service URLs and sends it as a
 * view intent from whichever activity CacheManager reports as current.
 */
package com.meltalix.sdk.plugin.yeekoo.subs;

import android.content.Intent;
import android.net.Uri;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.ServiceUrls;

/**
 * Opens the subscription privacy policy or auto-renewal agreement page from the current activity.
 */
public class SubsManager {
    private static final SubsManager INSTANCE = new SubsManager();

    public static SubsManager getInstance() {
        return INSTANCE;
    }

    /**
     * key: "subs_privacy_policy" for ServiceUrls.PRIVACY_URL, "subs_automatic_renewal_agreement"
     * for ServiceUrls.SUB_SERVICE_URL.
     */
    public void openAgreement(String key) {
        // Any key other than "subs_privacy_policy", including null, opens the renewal agreement
        // URL; calling equals on the literal keeps a null key from throwing.
        String url = "subs_privacy_policy".equals(key) ? ServiceUrls.PRIVACY_URL : ServiceUrls.SUB_SERVICE_URL;
        CacheManager.requireInstance().getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
