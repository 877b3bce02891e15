/*
 * Shows a fixed service-unavailable toast through the plugin of the ChargeResultTask that posted
 * it for code 2.
 */
package com.meltalix.sdk.plugin.yeekoo;

class ServiceUnavailableTask implements Runnable {
    final ChargeResultTask parent;
    ServiceUnavailableTask(ChargeResultTask parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.plugin.makeToast("服務不可用");
    }
}
