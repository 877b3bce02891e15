/*
 * Shows a fixed product-not-found toast through the plugin of the ChargeResultTask that posted it
 * for code 4.
 */
package com.meltalix.sdk.plugin.yeekoo;

class ProductNotFoundTask implements Runnable {
    final ChargeResultTask parent;
    ProductNotFoundTask(ChargeResultTask parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.plugin.makeToast("沒有找到商品, 請聯系客服");
    }
}
