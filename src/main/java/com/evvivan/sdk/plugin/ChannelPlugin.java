/*
 * Hooks that AbstractCooperate calls: the login and charge views, the pay method that decides
 * whether an order is created first, initialization with a result callback, and the instance whose
 * declared methods callFunction searches.
 */
package com.evvivan.sdk.plugin;

import android.app.Activity;

import com.evvivan.sdk.plugin.bean.Order;

import java.util.Map;

public interface ChannelPlugin
{
    void onShowLoginView(Activity activity, Map<String, Object> params);

    void onShowChargeView(Activity activity, Map<String, Object> params,
            Order order);

    AbstractCooperate.PayMethod getPayMethod();

    /**
     * @param handler
     *            初始化结果回调
     */
    void initialize(Activity activity, ResultHandler handler);

    AbstractCooperate getChildInstance();

}
