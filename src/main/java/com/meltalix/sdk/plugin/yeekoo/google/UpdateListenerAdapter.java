/*
 * Adapts Play Billing purchase updates to a GoogleBillingListener. OK with a list goes to
 * onPurchasesUpdated, and USER_CANCELED goes to onBillingConnected. Every other case, including OK
 * with a null list, goes to onBillingError with the response code.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evvivan.sdk.lib.utils.Logger;

import java.util.List;

final class UpdateListenerAdapter implements PurchasesUpdatedListener {
	final GoogleBillingListener handler;

	UpdateListenerAdapter(GoogleBillingListener googleBillingListener) {
		this.handler = googleBillingListener;
	}

	public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
		Logger.debug(BillingState.TAG, "onPurchasesUpdated: ");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Handle purchase updates.
            handler.onPurchasesUpdated(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
			handler.onBillingConnected();
        } else {
			// Handle any other error codes.
			handler.onBillingError(billingResult.getResponseCode());
        }
    }
}
