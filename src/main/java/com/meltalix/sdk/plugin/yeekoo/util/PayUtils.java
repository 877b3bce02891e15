/*
 * Handles two steps of a purchase by posting forms to the pay host: createOrder registers an order
 * before payment, and submitResultCall sends the store's purchase data with that order's id for
 * checking. Each method fills a map with ServerApi keys, posts it through the shared
 * OkHttpRequestHelper and reports only through the listener it was given. No state is kept between
 * calls; the Order from createOrder supplies the orderId that submitResultCall needs later.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.app.Activity;
import android.content.Context;

import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.internal.OkHttpRequestHelper;
import com.evvivan.sdk.lib.internal.okhttp.TypedCallback;
import com.meltalix.sdk.plugin.yeekoo.pay.OnCreateOrderListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.OnResultCallListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.Order;
import com.meltalix.sdk.plugin.yeekoo.pay.ResultCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders and purchase verification on the SDK's pay server. Listeners are called on the main
 * thread.
 */
public class PayUtils {

    /**
     * Posts the user, product, amount, game order id and extra data to CREATE_ORDER, with price
     * sent unchanged as the string given. Each reply reaches the listener as either
     * onCreateSuccess or onCreateFail.
     */
    public static void createOrder(Activity act, String cpExtra, String productId, String userId, String price, String cpOrderId, final OnCreateOrderListenter l) {
        Map<String, String> params = new HashMap<>();
        params.put(ServerApi.USER_ID, userId);
        params.put(ServerApi.PRODUCT_ID, productId);
        params.put(ServerApi.AMOUNT, price);
        params.put(ServerApi.CP_ORDER_ID, cpOrderId);
        params.put(ServerApi.CP_EXTRA, cpExtra);
        OkHttpRequestHelper.getInstance().post(SdkConfig.payHost + ServerApi.CREATE_ORDER, params, new TypedCallback<Order>() {
            @Override
            public void onTypedResponse(int errcode, Order order) {
                // Only CODE_OK (0) counts as success; any other code, such as CODE_UNBOUND (2),
                // hands the server's msg to onCreateFail.
                if (order.code == ServerApi.CODE_OK) {
                    l.onCreateSuccess(order);
                } else {
                    l.onCreateFail(order.msg);
                }
            }

            @Override
            public void onResponse(int errcode, String response) {
                // A reply that does not arrive as an Order gets the generic text from
                // LoginUtils.connectionError(); errcode and the raw body are not passed on.
                l.onCreateFail(LoginUtils.connectionError());
            }
        });
    }

    /**
     * Sends a store purchase with the server order it pays; the server answers payResult
     * (OnResultCallListenter.PAY_SUCCESS when it matches the order).
     */
    public static void submitResultCall(Context ctx, String orderId, String userId, String purchaseOrderId, String originalJson, String signature, final OnResultCallListenter l) {
        Map<String, String> params = new HashMap<>();
        params.put(ServerApi.ORDER_ID, orderId);
        params.put(ServerApi.USER_ID, userId);
        params.put(ServerApi.PURCHASE_ORDER_ID, purchaseOrderId);
        params.put(ServerApi.ORIGINAL_JSON, originalJson);
        params.put(ServerApi.SIGNATURE, signature);
        OkHttpRequestHelper.getInstance().post(SdkConfig.payHost + ServerApi.VERIFY_ORDER, params, new TypedCallback<ResultCall>() {
            @Override
            public void onTypedResponse(int errcode, ResultCall resultCall) {
                // payResult and msg are passed on as sent, with no check of the code field, so the
                // listener decides success.
                l.onSuccess(resultCall.payResult, resultCall.msg);
            }

            @Override
            public void onResponse(int errcode, String response) {
                // Here the raw response body, not a fixed message, becomes the failure text.
                l.onFail(response);
            }
        });
    }
}
