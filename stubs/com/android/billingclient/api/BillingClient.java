// Stand-in for Google Play Billing's BillingClient (pre-v5 SkuDetails API): answers on the main thread in this process.
// A purchase flow answers unpaid (USER_CANCELED) unless a test has called setNextPurchaseResult(BillingResponseCode.OK).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Purchases made in this process and not consumed yet. */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static int nextPurchaseResult = BillingResponseCode.USER_CANCELED;

    /** Test hook: the next purchase flow ends with this code (OK buys the item); the flows after it are cancelled again. */
    public static void setNextPurchaseResult(int responseCode) {
        nextPurchaseResult = responseCode;
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here, and build() requires neither it nor a listener, whereas Play
         * Billing's build() throws without them.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        // Every requested sku gets details here, even one Play does not know, which the library
        // leaves out of the list.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = nextPurchaseResult;
        nextPurchaseResult = BillingResponseCode.USER_CANCELED;
        // There is no purchase screen, and an owned sku can be bought again, whereas Play answers
        // ITEM_ALREADY_OWNED until it is consumed.
        final List<Purchase> purchases = code == BillingResponseCode.OK
                ? Collections.singletonList(new Purchase(activity.getPackageName(), params.skuDetails)) : null;
        if (purchases != null) {
            synchronized (OWNED) {
                OWNED.addAll(purchases);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(new BillingResult(code), purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        synchronized (OWNED) {
            for (int i = OWNED.size() - 1; i >= 0; i--) {
                if (OWNED.get(i).getPurchaseToken().equals(params.purchaseToken)) {
                    OWNED.remove(i);
                }
            }
        }
        // This answers OK even for a token not in OWNED, where Play reports an error.
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.skuType.equals(skuType)) {
                    list.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponseCode.OK, list);
    }
}
