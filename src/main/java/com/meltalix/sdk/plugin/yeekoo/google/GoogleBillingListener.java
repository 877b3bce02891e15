/*
 * Callbacks for Play Billing events: connection established, an error with its response code, and
 * an updated purchase list.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface GoogleBillingListener {
    //google play billing支付连接成功
    void onBillingConnected();

    void onBillingError(int responseCode);

    void onPurchasesUpdated(List<Purchase> purchases);

}
