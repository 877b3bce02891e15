/*
 * Connects the host SDK's lifecycle, login, payment, sharing and ad calls to this channel's
 * managers. Most entry points wrap their work in a task and hand it to BasePlugin.post, so the
 * work happens when that task runs rather than inside the call. Charging is the exception.
 * createOrder runs directly and creates a server order through PayUtils. onPay then queries the
 * product from Google billing, launches the purchase and submits each purchase for server
 * verification. The isCharging flag, the payDialog overlay and the billingUtil set up by
 * InitializeTask are the state shared between these steps and the posted tasks.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleBillingUtil;
import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenuManager;
import com.meltalix.sdk.plugin.yeekoo.login.view.ProgressPage;
import com.meltalix.sdk.plugin.yeekoo.pay.OnCreateOrderListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.OnResultCallListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.Order;
import com.meltalix.sdk.plugin.yeekoo.util.PayUtils;
import com.evvivan.sdk.lib.ui.LoadingOverlay;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.evvivan.sdk.plugin.AbstractCooperate;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.plugin.ResultHandler;
import com.evvivan.sdk.plugin.interfaces.OnActivityResultListener;
import com.evvivan.sdk.plugin.interfaces.OnApplicationCreate;
import com.evvivan.sdk.plugin.interfaces.OnCreatelistener;
import com.evvivan.sdk.plugin.interfaces.OnDestroyListener;
import com.evvivan.sdk.plugin.interfaces.OnPauseListener;
import com.evvivan.sdk.plugin.interfaces.OnResumeListener;
import com.evvivan.sdk.plugin.interfaces.OnStartListener;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class YeekooPlugin extends AbstractCooperate implements OnCreatelistener, OnActivityResultListener,
        OnStartListener, OnApplicationCreate, OnResumeListener, OnPauseListener, OnDestroyListener {

    private static final String TAG2 = "YeekooPlugin";
    private static YeekooPlugin instance = null;


    /**
     * InitializeTask sets this, and ResumeTask checks it before running an update check.
     */
    public static boolean isInit = false;
    public static boolean isSwitch = false;

    /**
     * Lazily creates the single instance with double-checked locking. The outer null test skips
     * the lock once the object exists, and the inner one stops two threads that both saw null from
     * each creating an object.
     */
    public static YeekooPlugin getInstance() {
        if (instance == null) {
            synchronized (YeekooPlugin.class) {
                if (instance == null) {
                    instance = new YeekooPlugin();
                }
            }
        }
        return instance;
    }

    @Override
    public AbstractCooperate getChildInstance() {
        return this;
    }

    @Override
    public PayMethod getPayMethod() {
        // Pay method id 0 named yeekoo. needsOrder marks that an order is required, matching the
        // server-order step in createOrder.
        PayMethod payMethod = new PayMethod(0, "yeekoo");
        payMethod.needsOrder = true;
        return payMethod;
    }

    @Override
    public void initialize(final Activity activity, ResultHandler handler) {
        Logger.debug(TAG2, "initialize");
        // Initialization is deferred to InitializeTask, and the handler receives code 0 from that
        // task, not from this call.
        BasePlugin.post(new InitializeTask(this, activity, handler));
    }


    @Override
    public void onSubmitUserEventInfo(String eventName, UserEventBean userEvent) {
        super.onSubmitUserEventInfo(eventName, userEvent);
        // The superclass handles the event first, and the posted task then logs it through
        // EventManager.
        BasePlugin.post(new UserEventTask(this, eventName, userEvent));
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        BasePlugin.post(new InitSdkTask(this, activity));
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        Logger.debug(TAG2, "onActivityResult");
        BasePlugin.post(new ActivityResultTask(this, requestCode, resultCode, data));
    }

    @Override
    public void onStart(final Activity activity) {
        BasePlugin.post(new ActivityCreateTask(this, activity));
    }


    @Override
    public void logout(final Activity activity) {
        // Unlike onShowLoginView, logout depends on ContextUtils.isReady and is silently dropped
        // when that is false.
        if (!ContextUtils.isReady()) {
            return;
        }
        BasePlugin.post(new ShowLoginViewTask(this, activity));
    }

    @Override
    public void onShowLoginView(Activity activity, Map<String, Object> params) {
        BasePlugin.post(new LoginTask(this, activity));
    }

    /**
     * Login overlay that LoginSuccessTask and LoginSuccessFromAnonTask dismiss when it is set.
     */
    LoadingOverlay loginDialog;

    /**
     * Overlay for the current charge. createOrder replaces it on each accepted charge. The
     * failure, cancel and verification callbacks dismiss it, and so do the billing setup callbacks
     * in InitializeTask.
     */
    LoadingOverlay payDialog;
    ProgressPage loginView;
    /**
     * Prevents overlapping charges. createOrder sets it, and the outcome callbacks clear it so a
     * new charge can start. onSetupError and onSetupFail in InitializeTask also clear it when a
     * charge is underway.
     */
    boolean isCharging = false;

    @Override
    public void onShowChargeView(Activity activity, Map<String, Object> params, com.evvivan.sdk.plugin.bean.Order order) {
        // Charging goes through createOrder instead, so this callback only logs.
        Logger.debug(TAG2, "onShowChargeView");
    }


    @Override
    public void createOrder(Activity mActivity, Map<String, Object> chargeParam) {
        // 如果已经在支付过程中就不再处理本次支付
        if (isCharging) {
            return;
        }
        // Set before any other step, so a second call arriving during this charge is dropped. The
        // not-logged-in exit and onCreateFail clear it again.
        isCharging = true;
        // Each charge builds its overlay on the activity it is given.
        payDialog = new LoadingOverlay(mActivity, true);
        // Each required chargeParam key must be present, because Objects.requireNonNull throws
        // NullPointerException on a missing one. An order_type of inapp selects the in-app
        // message, and any other value selects the subscription message.
        String orderType = Objects.requireNonNull(chargeParam.get("order_type")).toString();
        if (orderType.equals("inapp")) {
            payDialog.setMessage(getString("pay_dialog_tip_inner"));
        } else {
            payDialog.setMessage(getString("pay_dialog_tip_subs"));
        }
        payDialog.show();
        String cpExtra = Objects.requireNonNull(chargeParam.get("cp_extra")).toString();
        String productId = Objects.requireNonNull(chargeParam.get("product_id")).toString();
        // The login check comes after the overlay is shown. This exit therefore has to dismiss the
        // overlay and release isCharging before reporting code 2.
        String userId = PrefsHelper.getString("userID");
        if (userId == null) {
            if (payDialog != null) {
                payDialog.dismiss();
            }
            isCharging = false;
            onChargeCallBack(new Result(2, "未登录"));
            return;
        }
        if (billingUtil != null) {
            // Refreshes owned purchases before the order is created. This call passes true, while
            // the refresh after a verified purchase passes false.
            billingUtil.queryInAppPurchases(true);
        }
        String orderPrice = Objects.requireNonNull(chargeParam.get("count")).toString();
        String cpOrderId = Objects.requireNonNull(chargeParam.get("cp_order_id")).toString();
        // PayUtils creates the server order. On success, its orderID becomes the order sn and the
        // flow continues in onPay with the same activity and parameters. On failure, the charge
        // ends with code 2 and the returned tips as the message.
        PayUtils.createOrder(mActivity, cpExtra, productId, userId.toString(), orderPrice, cpOrderId, new OnCreateOrderListenter() {
            @Override
            public void onCreateSuccess(Order order) {
                setOrderSn(order.orderID);
                onPay(mActivity, chargeParam, order);
            }

            @Override
            public void onCreateFail(String tips) {
                isCharging = false;
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                onChargeCallBack(new Result(2, tips));
            }
        });
    }


    /**
     * Set by InitializeTask. While it is null, createOrder skips the purchase refresh and onPay
     * ends the charge with code 2 at once.
     */
    GoogleBillingUtil billingUtil;

    /**
     * Drives the Google billing part of a charge. It first installs query and purchase listeners
     * on billingUtil, then starts a single SKU query for the product based on order type. For
     * inapp the billing service must be available, subs queries subscriptions, and any other value
     * fails. A successful query launches the purchase for the matching SKU. Each returned purchase
     * is then sent to the server through PayUtils.submitResultCall for verification.
     */
    private void onPay(final Activity mActivity, final Map<String, Object> chargeParam, final Order order) {
        final String orderNo = order.orderID;
        final String productId = Objects.requireNonNull(chargeParam.get("product_id")).toString();
        final String orderType = Objects.requireNonNull(chargeParam.get("order_type")).toString();
        final ArrayList<String> ids = new ArrayList<>();
        ids.add(productId);
        if (billingUtil != null) {
            billingUtil.setQueryListener(new GoogleBillingUtil.OnQueryFinishedListener() {
                @Override
                public void onQuerySuccess(boolean isSingle, String flag, List<SkuDetails> skuDetails) {
                    // An empty result for this single query ends the charge with code 2. The next
                    // check needs a non-empty list, so the two branches never both run.
                    if (isSingle && skuDetails.size() == 0) {
                        isCharging = false;
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        onChargeCallBack(new Result(2, "未查询到该商品"));
                    }
                    // Only the SKU whose id equals productId is launched.
                    if (isSingle && !TextUtils.isEmpty(productId) && skuDetails.size() > 0) {
                        for (SkuDetails sku : skuDetails) {
                            if (sku.getSku().equals(productId)) {
                                billingUtil.launchPurchase(mActivity, sku);
                            }
                        }
                    }
                }

                @Override
                public void onQueryError(boolean isSingle) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    Logger.debug(TAG2, "onQueryError:");
                    // Only a failed single query for a non-empty productId ends the charge. Other
                    // query errors just close the overlay.
                    if (isSingle && !TextUtils.isEmpty(productId)) {
                        isCharging = false;
                        makeToast(getString("pay_tip_query_goods_error"));
                        onChargeCallBack(new Result(2, "查询商品异常"));
                    }
                }

                @Override
                public void onQueryFail(boolean isSingle, int state) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    Logger.debug(TAG2, "onQueryFail:" + state);
                    // Same rule as onQueryError, except the code-2 Result carries no message.
                    if (isSingle && !TextUtils.isEmpty(productId)) {
                        isCharging = false;
                        makeToast(getString("pay_tip_query_goods_error"));
                        onChargeCallBack(new Result(2));
                    }
                }
            }).setPurchaseListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseSuccess(List<Purchase> purchases) {
                    // An empty order number ends the charge with code 0 instead of submitting
                    // anything for verification.
                    if (TextUtils.isEmpty(orderNo)) {// 数据错误
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        isCharging = false;
                        onChargeCallBack(new Result(0));
                        return;
                    }
                    // The user is read again at purchase time, so a logout in between ends the
                    // charge with code 2.
                    final String userID = PrefsHelper.getString("userID");
                    if (userID == null) {
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        isCharging = false;
                        onChargeCallBack(new Result(2, "未登录"));
                        return;
                    }
                    // Each purchase is verified separately against the same order number. With
                    // several purchases, each verification callback reports its own result and
                    // clears isCharging.
                    for (Purchase purchase : purchases) {
                        String purchaseOrderId = purchase.getOrderId();

                        String purchaseOriginalJson = purchase.getOriginalJson();
                        String purchaseSignature = purchase.getSignature();
                        // Stores the purchase order id and this order number joined by #, for
                        // example P1#O9 for purchase P1 and order O9.
                        PrefsHelper.putString2("orderId", purchaseOrderId + "#" + orderNo);

                        PayUtils.submitResultCall(mActivity, orderNo, userID.toString(), purchaseOrderId, purchaseOriginalJson,
                                purchaseSignature, new OnResultCallListenter() {
                                    @Override
                                    public void onSuccess(int successType, String msg) {
                                        if (payDialog != null) {
                                            payDialog.dismiss();
                                        }
                                        // Only successType 2 counts as verified and yields code 1.
                                        // Any other success type reports code 0 with the
                                        // verification-failed message.
                                        if (successType == 2) {// 验证成功
                                            onChargeCallBack(new Result(1));
                                            if (billingUtil != null) {
                                                // 重新查询购买信息
                                                billingUtil.queryInAppPurchases(false);
                                            }
                                        } else {
                                            onChargeCallBack(new Result(0, "支付成功,但校验失败"));
                                        }
                                        isCharging = false;
                                    }

                                    @Override
                                    public void onFail(String tip) {
                                        if (payDialog != null) {
                                            payDialog.dismiss();
                                        }
                                        // A failed submission reports code 0 with the same message
                                        // as the unverified-success branch.
                                        onChargeCallBack(new Result(0, "支付成功,但校验失败"));
                                        isCharging = false;
                                    }
                                });
                    }
                }

                @Override
                public void onPurchaseError() {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    onChargeCallBack(new Result(2));
                    isCharging = false;
                }

                @Override
                public void onPurchaseCancle(int responseCode) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    onChargeCallBack(new Result(3));
                    isCharging = false;
                }

                @Override
                public void onPurchaseFail(final int error) {
                    // A purchase failure is handed to ChargeResultTask with its error code. This
                    // listener neither dismisses the overlay nor clears isCharging itself.
                    BasePlugin.post(new ChargeResultTask(YeekooPlugin.this, error));
                }
            });
            // For inapp, billing service availability is checked before querying. subs queries
            // subscriptions directly. Any other order_type ends the charge with code 2.
            if (orderType.equals("inapp")) {
                if (!billingUtil.isBillingServiceAvailable(mActivity)) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    onChargeCallBack(new Result(2, "不支持内购"));
                    isCharging = false;
                } else {
                    billingUtil.queryInAppSkus(true, ids);
                }
            } else if (orderType.equals("subs")) {
                billingUtil.querySubSkus(true, ids);
            } else {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                onChargeCallBack(new Result(2, "订阅或者内购类型传入错误"));
                isCharging = false;
            }
        } else {
            if (payDialog != null) {
                payDialog.dismiss();
            }
            onChargeCallBack(new Result(2));
            isCharging = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        BasePlugin.post(new PauseTask(this, activity));
    }

    /**
     * Starts true so the first resume after initialization runs an update check in ResumeTask,
     * which then clears it.
     */
    boolean shouldCheckUpdate = true;

    @Override
    public void onResume(Activity activity) {
        BasePlugin.post(new ResumeTask(this, activity));
    }

    @Override
    public void onApplicationCreate(Application application) {
        BasePlugin.post(new ApplicationCreateTask(this, application));
    }

    /**
     * The params map is not passed to the task, which always opens the same agreement key.
     */
    public void subs_privacy_policy(Map<String, Object> params) {
        BasePlugin.post(new PrivacyPolicyTask(this));
    }

    public void subs_automatic_renewal_agreement(Map<String, Object> params) {
        BasePlugin.post(new SubscriptionAgreementTask(this));
    }

    public void fbshare(Map<String, Object> params) {
        // Like logout, sharing is dropped while ContextUtils is not ready.
        if (!ContextUtils.isReady()) {
            return;
        }
        BasePlugin.post(new FbShareTask(this));
    }

    @Override
    public void showFloatButton(final Activity activity) {
        // Shows the floating menu regardless of FeatureFlags.isLoggedIn, unlike ResumeTask.
        BasePlugin.post(new Runnable() {
            @Override
            public void run() {
                FloatMenuManager.getInstance(activity).showMenu(activity);
            }
        });
    }

    @Override
    public void hideFloatButton(Activity activity) {
        // Reuses PauseTask, so hiding the float button and pausing have the same effect.
        BasePlugin.post(new PauseTask(this, activity));
    }

    @Override
    public void onDestroy(final Activity activity) {
        // Destroys the float menu held by FloatMenuManager for this activity once the posted task
        // runs.
        BasePlugin.post(new Runnable() {
            @Override
            public void run() {
                FloatMenuManager.getInstance(activity).destroyMenu();
            }
        });
    }

    /**
     * Each of the four rewarded-video entry points posts one task that calls into AdmobManager.
     * Only initRewardedVideoAd passes its params along.
     */
    public void loadRewardedVideoAd(Map<String, Object> params)
    {
        BasePlugin.post(new LoadRewardedVideoTask(this));
    }

    public void isReadyRewardedVideoAd(Map<String, Object> params)
    {
        BasePlugin.post(new ReadyRewardedVideoTask(this));
    }

    public void initRewardedVideoAd(Map<String, Object> params)
    {
        BasePlugin.post(new InitRewardedVideoTask(this, params));
    }

    public void showRewardedVideoAd(Map<String, Object> params)
    {
        BasePlugin.post(new ShowRewardedVideoTask(this));
    }
}
