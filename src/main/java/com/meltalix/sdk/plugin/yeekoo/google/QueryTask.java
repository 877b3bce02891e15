/*
 * Asks the shared billing client for details of one SKU type, and is run by
 * GoogleBillingUtil.runWhenConnected. With no client it reports onQueryError(restore). Otherwise
 * the result goes to a SkuDetailsCallback bound to the query listener current when run starts.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

/**
 * 查询商品详情的任务
 */
@SuppressWarnings("rawtypes")
class QueryTask implements Runnable {

    final boolean restore;

    final List skus;

    final String skuType;

    final GoogleBillingUtil owner;

    QueryTask(GoogleBillingUtil owner,boolean restore, List skus, String skuType) {
        this.owner=owner;
        this.restore=restore;
        this.skus=skus;
        this.skuType=skuType;
    }

    @Override
    public void run() {
        if (GoogleBillingUtil.billingClient == null) {
            if (GoogleBillingUtil.queryListener != null) {
                GoogleBillingUtil.queryListener.onQueryError(restore);
            }
            return;
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skus).setType(skuType);
        // The listener is read at this moment, so if getInstance cleared it beforehand, the result
        // is logged and dropped.
        GoogleBillingUtil.billingClient.querySkuDetailsAsync(params.build(), owner.new SkuDetailsCallback(restore, GoogleBillingUtil.queryListener, skuType));
    }
}
