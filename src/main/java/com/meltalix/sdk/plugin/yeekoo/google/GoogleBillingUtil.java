/*
 * Wraps the Play Billing client as one process-wide singleton. initialize builds a single static
 * BillingClient when Play services are present, routes purchase updates to the static purchase
 * listener, flags a pending restore and queries in-app purchases once connected. SKU detail
 * queries and billing flows run only when the client reports ready; otherwise a connection is
 * started and the request is dropped or reported as an error. queryPurchases consumes in-app
 * purchases directly or, during a restore, matches them against the stored "orderId" preference
 * and submits them through PayUtils before consuming. getInstance clears all listeners, so callers
 * must set listeners after calling it.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.meltalix.sdk.plugin.yeekoo.pay.OnResultCallListenter;
import com.meltalix.sdk.plugin.yeekoo.util.PayUtils;
import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.lib.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GoogleBillingUtil {
    /**
     * Constant true, so logError always writes to Logger.
     */
    private static final boolean DEBUG = true;
    public static final String TYPE_INAPP = "inapp";
    public static final String TYPE_SUBS = "subs";
    private static final String TAG = "GoogleBillingUtil";
    public static final String noProductMessage = "沒有找到商品, 請聯系客服";

    public static final String serviceUnavailableMessage = "服務不可用";

    /**
     * Eagerly created and never replaced; every public entry point hands back this same object.
     */
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    /**
     * The builder is kept after build so initialize and resetListeners can set its listener again
     * later.
     */
    private static BillingClient.Builder billingClientBuilder;
    /**
     * Static and package-visible because QueryTask reads it directly. disconnectBilling sets it
     * back to null.
     */
    static BillingClient billingClient;

    private Context context;

    /**
     * Holds only the first SKU of each queryInAppSkus call, in first-seen order. Those positions
     * back indexOfInAppSku and getInAppSku.
     */
    private ArrayList<String> inAppSkus = new ArrayList<>();
    private ArrayList<String> subSkus = new ArrayList<>();

    /**
     * These listeners are static and shared by every caller. resetListeners, and therefore every
     * getInstance call, sets them back to null.
     */
    static OnQueryFinishedListener queryListener;
    private static OnPurchaseFinishedListener purchaseListener;
    static OnStartSetupFinishedListener setupListener;

    private boolean enabled = true;
    /**
     * Set by initialize before it connects. queryPurchases clears it once the in-app result is
     * empty or when the first purchase goes through the restore branch.
     */
    private boolean pendingRestore = false;

    /**
     * 反注冊监听
     */
    public static void resetListeners() {
        // Any callback that arrives after this finds a null listener. Purchase and query callbacks
        // then log a warning and are dropped.
        purchaseListener = null;
        queryListener = null;
        setupListener = null;
        if (billingClientBuilder != null) {
            billingClientBuilder.setListener(null);
        }
    }

    /**
     * Only a ready client is ended and cleared. A client that is still connecting stays non-null.
     */
    public static void disconnectBilling() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient=null;
        }
    }

    /**
     * The listeners are cleared on every call, so a sequence like setPurchaseListener, then
     * getInstance, then launchPurchase loses the purchase result.
     */
    public static GoogleBillingUtil getInstance() {
        resetListeners();
        return INSTANCE;
    }

    private GoogleBillingUtil() {
    }

    private class PurchaseUpdateListener implements PurchasesUpdatedListener {
        /**
         * Maps the response code to a callback. OK with a list calls onPurchaseSuccess, and
         * ITEM_ALREADY_OWNED with a list calls nothing. USER_CANCELED calls onPurchaseCancle.
         * Every other case, including ITEM_UNAVAILABLE and OK with a null list, calls
         * onPurchaseFail with the code.
         */
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (purchaseListener == null) {
                logError("警告:接收到购买回调，但购买商品接口为Null，请设置购买接口。eg:setOnPurchaseFinishedListener()");
                return;
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && null != purchases) {
                // Handle purchase updates.
                purchaseListener.onPurchaseSuccess(purchases);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && null != purchases) {
                // Already owned items are ignored.
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                purchaseListener.onPurchaseCancle(billingResult.getResponseCode());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                purchaseListener.onPurchaseFail(billingResult.getResponseCode());
            } else {
                // Handle any other error codes.
                purchaseListener.onPurchaseFail(billingResult.getResponseCode());
            }
        }
    }

    /**
     * 數據查詢回調，用於顯示商品信息等
     */
    class SkuDetailsCallback implements SkuDetailsResponseListener {
        /**
         * The listener is captured when the query starts, so a later setQueryListener does not
         * redirect a query already in flight.
         */
        private OnQueryFinishedListener listener;
        private String skuType;
        private boolean restoring;

        public SkuDetailsCallback(boolean restoring, OnQueryFinishedListener listener, String skuType) {
            this.listener = listener;
            this.skuType = skuType;
            this.restoring = restoring;
        }

        @Override
        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
            if (listener == null) {
                logError("警告:接收到查询商品回调，但查询商品接口为Null，请设置购买接口。eg:setOnQueryFinishedListener()");
                return;
            }
            // An OK code with a null list still goes to onQueryFail, carrying the OK code.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                listener.onQuerySuccess(restoring, skuType, skuDetailsList);
            } else {
                listener.onQueryFail(restoring, billingResult.getResponseCode());
            }
        }
    }

    /**
     * onQueryError is raised only by QueryTask, when there is no billing client.
     */
    public interface OnQueryFinishedListener extends ConfigMarker {

        void onQueryError(boolean restoring);

        void onQueryFail(boolean restoring, int code);

        void onQuerySuccess(boolean restoring, String skuType, List<SkuDetails> list);

    }

    /**
     * onPurchaseError is raised by startBillingFlow when there is no client or it is not yet
     * connected.
     */
    public interface OnPurchaseFinishedListener extends ConfigMarker {

        void onPurchaseSuccess(List<Purchase> list);

        void onPurchaseError();

        void onPurchaseFail(int code);

        void onPurchaseCancle(int code);

    }

    /**
     * onSetupError comes from initialize when Play services are unavailable, and from
     * SetupStateListener on a disconnect.
     */
    public interface OnStartSetupFinishedListener extends ConfigMarker {
        void onSetupSuccess();

        void onSetupFail(int code);

        void onSetupError();
    }

    private class ConsumeCallback implements ConsumeResponseListener {
        @Override
        public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {

        }
    }

    /**
     * The intent targets the Play Store package. Only isBillingServiceAvailable uses it.
     */
    private Intent createBindIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }

    public OnStartSetupFinishedListener getSetupListener() {
        return setupListener;
    }

    /**
     * Returns the number of subscription purchases. It returns -1 when queryPurchases gives null:
     * no client, a client not ready (which also starts a connection), or a non-OK response.
     */
    public int getPurchaseCount() {
        List<Purchase> queryPurchases = getSubPurchases();
        if (queryPurchases != null) {
            return queryPurchases.size();
        }
        return -1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Passes false as the restore flag, so the restore branch of queryPurchases runs only while
     * pendingRestore is still set. The returned list is discarded.
     */
    public void restorePurchases() {
        INSTANCE.queryInAppPurchases(false);
    }

    public List<Purchase> getSubPurchases() {
        return queryPurchases(BillingClient.SkuType.SUBS, false);
    }

    /**
     * Returns true only when the client is ready. Otherwise it starts a connection and returns
     * false, and the caller's action is not retried. On success SetupStateListener only runs
     * restorePurchases.
     */
    public boolean ensureConnected() {
        if (null == billingClient) {
            logError("初始化失败:mBillingClient==null");
            return false;
        }
        if (!billingClient.isReady()) {
            billingClient.startConnection(new SetupStateListener(this));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The list must be non-empty, and only its first SKU is recorded. For example, ["a","b"]
     * records just "a", while the query covers both.
     */
    public void querySubSkus(boolean restoring, ArrayList<String> subSkis) {
        if (subSkus.indexOf(subSkis.get(0)) == -1) {
            subSkus.add(subSkis.get(0));
        }
        launchSkuQuery(restoring, BillingClient.SkuType.SUBS, subSkis);
    }

    /**
     * In-app SKUs are checked first, so a SKU recorded in both lists yields TYPE_INAPP. A SKU
     * never recorded yields null.
     */
    public String getSkuType(String mSku) {
        int index = inAppSkus.indexOf(mSku);
        if (index != -1) {
            return TYPE_INAPP;
        }
        index = subSkus.indexOf(mSku);
        if (index != -1) {
            return TYPE_SUBS;
        }
        return null;
    }

    public int indexOfSubSku(String sku) {
        return indexOfSku(sku, BillingClient.SkuType.SUBS);
    }

    /**
     * Uses double-checked creation under the INSTANCE lock, so only one client is ever built. If
     * Play services are missing, the client stays null and setupListener, if already set, gets
     * onSetupError.
     */
    public GoogleBillingUtil initialize(Context context) {
        this.context = context;

        if (billingClient == null) {
            synchronized (INSTANCE) {
                if (billingClient == null) {
                    if (isGooglePlayAvailable(context)) {
                        billingClientBuilder = BillingClient.newBuilder(context);
                        billingClient = billingClientBuilder.setListener(INSTANCE.new PurchaseUpdateListener())
                                .enablePendingPurchases()
                                .build();
                    } else {
                        logError("警告:GooglePlay服务处于不可用状态，请检查");
                        if (setupListener != null) {
                            setupListener.onSetupError();
                        }
                    }
                } else {
                    //已经初始化过一次了,刷新一下listener
                    billingClientBuilder.setListener(INSTANCE.new PurchaseUpdateListener());
                }
            }
        } else {
            // A client already exists, so only a fresh purchase listener is registered on the
            // saved builder.
            billingClientBuilder.setListener(INSTANCE.new PurchaseUpdateListener());
        }
        synchronized (INSTANCE) {
            // The flag is set before the connection check. If the client is ready, the restore
            // runs now. Otherwise SetupStateListener runs restorePurchases after setup succeeds.
            pendingRestore = true;
            if (INSTANCE.ensureConnected()) {
                INSTANCE.restorePurchases();
            }
        }
        return INSTANCE;
    }

    public boolean isBillingServiceAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Returns true when at least one service resolves for the Play Store bind intent.
        List<ResolveInfo> list = packageManager.queryIntentServices(createBindIntent(), 0);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both the missing-client and not-ready paths report onPurchaseError. The not-ready path also
     * starts a connection through ensureConnected, so the purchase has to be launched again.
     */
    private void startBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (billingClient == null) {
            if (purchaseListener != null) {
                purchaseListener.onPurchaseError();
            }
            return;
        }
        if (ensureConnected()) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {
            if (purchaseListener != null) {
                purchaseListener.onPurchaseError();
            }
        }
    }

    static void logError(String string) {
        if (DEBUG) {
            Logger.error(TAG, string);
        }
    }

    public int indexOfInAppSku(String sku) {
        return indexOfSku(sku, BillingClient.SkuType.INAPP);
    }

    public String getSubSku(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < subSkus.size()) {
            return subSkus.get(position);
        }
        return null;
    }

    public static boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Only ConnectionResult.SUCCESS counts as available; any other status means Play services
        // cannot be used.
        return googleApiAvailability != null && googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * When this is false, queryPurchases neither consumes nor submits purchases but still returns
     * the list.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Same precondition as querySubSkus: the list must be non-empty, and only its first SKU is
     * recorded.
     */
    public void queryInAppSkus(boolean restore, ArrayList<String> skus) {
        if (inAppSkus.indexOf(skus.get(0)) == -1) {
            inAppSkus.add(skus.get(0));
        }
        launchSkuQuery(restore, BillingClient.SkuType.INAPP, skus);
    }

    private void launchSkuQuery(boolean restore, String skuType, List skuList) {
        // If the client is not connected, the query is not queued and no query callback fires.
        runWhenConnected(new QueryTask(this, restore, skuList, skuType));
    }

    public void launchPurchase(Activity activity, SkuDetails skuDetails) {
        startBillingFlow(activity, skuDetails);
    }

    public void consumePurchase(Purchase purchase) {
        if (billingClient == null) {
            return;
        }
        // Only purchases that are PURCHASED and not yet acknowledged are consumed. Pending or
        // acknowledged purchases are left alone.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && !purchase.isAcknowledged()) {
            // Consume the purchase if it hasn't already been acknowledged.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.consumeAsync(consumeParams, new ConsumeCallback());
        }

    }

    /**
     * The boolean is passed on as the restore flag of queryPurchases.
     */
    public List<Purchase> queryInAppPurchases(boolean b) {
        return queryPurchases(BillingClient.SkuType.INAPP, b);
    }

    /**
     * Returns null when there is no client, when the client is not ready (a connection is
     * started), or on a non-OK result.
     */
    private List<Purchase> queryPurchases(@NonNull String skuType, boolean restore) {
        if (billingClient == null) {
            return null;
        }
        if (!billingClient.isReady()) {
            ensureConnected();
        } else {
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(skuType);
            if (purchasesResult != null && purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<Purchase> purchasesList = purchasesResult.getPurchasesList();
                if (enabled && purchasesList != null) {
                    // An empty result ends the pending restore, so the next call with purchases
                    // consumes them directly.
                    if (pendingRestore && purchasesList.size() == 0) {
                        pendingRestore = false;
                    }
                    for (Purchase purchase : purchasesList) {
                        if (skuType.equals(BillingClient.SkuType.INAPP)) {
                            // With neither flag set, each purchase is consumed at once. Otherwise
                            // it goes through the order-matching restore path.
                            if (!pendingRestore && !restore) {
                                // don't restore service consumable purchases
                                consumePurchase(purchase);
                            } else {
                                // Cleared on the first purchase. With restore false, the later
                                // purchases in the same loop take the direct consume path.
                                pendingRestore = false;
                                // Expects the preference in the form "<orderId>#<id>". For
                                // example, "A#42" with a purchase order id of "A" gives
                                // myDiamondId "42". A purchase that does not match is neither
                                // submitted nor consumed here.
                                String orderId = PrefsHelper.getString("orderId");
                                if (!TextUtils.isEmpty(orderId)) {
                                    String[] split = orderId.split("#");
                                    if (split != null && split.length > 1 && split[0].equals(purchase.getOrderId())) {
                                        String myDiamondId = split[1];
                                        String mOrderId = purchase.getOrderId();
                                        // The purchase's original JSON is sent as the transaction
                                        // id, and its signature as the receipt.
                                        String mTransactionId = purchase.getOriginalJson();
                                        String mTransactionReceipt = purchase.getSignature();
                                        String userId = PrefsHelper.getString("userID");
                                        // A null "userID" preference skips the submit, so the
                                        // purchase stays unconsumed.
                                        if (userId != null) {
                                            PayUtils.submitResultCall(context, myDiamondId, userId, mOrderId, mTransactionId, mTransactionReceipt,
                                                    new OnResultCallListenter() {
                                                        @Override
                                                        public void onSuccess(int code, String data) {
                                                            // The purchase is consumed only after
                                                            // submitResultCall reports success. onFail leaves it
                                                            // unconsumed.
                                                            consumePurchase(purchase);
                                                        }

                                                        @Override
                                                        public void onFail(String msg) {
                                                        }
                                                    });
                                        }
                                    }

                                }

                            }
                        }
                    }
                }
                // The list is returned for both SKU types, even when enabled is false.
                return purchasesList;
            }

        }
        return null;

    }

    /**
     * An empty list returns 0, the same value as a match at position 0. A non-empty list without
     * the SKU, or an unknown type, returns -1. For example, with an empty inAppSkus every SKU
     * gives 0.
     */
    private int indexOfSku(String sku, String skuType) {
        int i = 0;
        if (skuType.equals(BillingClient.SkuType.INAPP)) {
            if (inAppSkus.size() == 0) {
                return 0;
            }

            for (String iabSku : inAppSkus) {
                if (iabSku.equals(sku)) {
                    return i;
                }
                i++;
            }
        } else if (skuType.equals(BillingClient.SkuType.SUBS)) {
            if (subSkus.size() == 0) {
                return 0;
            }
            for (String iabSku : subSkus) {
                if (iabSku.equals(sku)) {
                    return i;
                }
                i++;
            }
        }

        return -1;
    }

    /**
     * The runnable runs synchronously on the caller's thread, and only when the client is ready.
     */
    private void runWhenConnected(Runnable runnable) {
        if (ensureConnected()) {
            runnable.run();
        }
    }


    public String getInAppSku(int position) {
        if (position >= 0 && position < inAppSkus.size()) {
            return inAppSkus.get(position);
        }
        return null;
    }


    /**
     * Like the other setters, this stores into a static field and returns INSTANCE for chaining.
     * The next getInstance call clears it.
     */
    public GoogleBillingUtil setQueryListener(OnQueryFinishedListener pQueryListener) {
        queryListener = pQueryListener;
        return INSTANCE;
    }

    public GoogleBillingUtil setPurchaseListener(OnPurchaseFinishedListener pPurchaseListener) {
        purchaseListener = pPurchaseListener;
        return INSTANCE;
    }

    public GoogleBillingUtil setSetupListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return INSTANCE;
    }
}
