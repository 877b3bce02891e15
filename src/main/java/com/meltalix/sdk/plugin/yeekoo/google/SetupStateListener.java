/*
 * Receives the result of a connection started by GoogleBillingUtil.ensureConnected. A successful
 * setup first restores in-app purchases and then reports onSetupSuccess. A failure reports
 * onSetupFail with the code, and a disconnect reports onSetupError. All three reports go only to
 * the static setupListener, if it is set.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class SetupStateListener implements BillingClientStateListener {

    final GoogleBillingUtil billingUtil;

    SetupStateListener(GoogleBillingUtil google) {
        this.billingUtil=google;
    }

    public void onBillingServiceDisconnected() {
        if (GoogleBillingUtil.setupListener != null) {
            GoogleBillingUtil.setupListener.onSetupError();
        }
        GoogleBillingUtil.logError("初始化失败:onBillingServiceDisconnected");
    }


    /**
     * restorePurchases runs before onSetupSuccess, so purchases are processed before the listener
     * hears of the setup.
     */
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingUtil.restorePurchases();
            if (GoogleBillingUtil.setupListener != null) {
                GoogleBillingUtil.setupListener.onSetupSuccess();
            }
        } else {
            GoogleBillingUtil.logError("初始化失败:onSetupFail:code="+billingResult.getResponseCode());
            if (GoogleBillingUtil.setupListener != null) {
                GoogleBillingUtil.setupListener.onSetupFail(billingResult.getResponseCode());
            }
        }
    }
}
