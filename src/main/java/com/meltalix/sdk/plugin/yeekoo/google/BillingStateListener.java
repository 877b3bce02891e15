/*
 * Keeps the shared BillingState.ready flag in step with the billing connection. The flag is set to
 * true only when setup finishes with OK, and to false on any other setup code or on a service
 * disconnect.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

final class BillingStateListener implements BillingClientStateListener {

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			BillingState.ready = true;
		} else {
			BillingState.ready = false;
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		BillingState.ready = false;
	}
}
