/*
 * Finishes a charge attempt when run: it closes the pay dialog, posts a toast task for two known
 * codes, reports Result(2) to the plugin and clears its charging flag.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.result.Result;

class ChargeResultTask implements Runnable {
    final YeekooPlugin plugin;
    final int code;
    ChargeResultTask(YeekooPlugin plugin, int code) {
        this.plugin = plugin;
        this.code = code;
    }
    @Override
    public void run() {
        if (plugin.payDialog != null) {
            plugin.payDialog.dismiss();
        }
        // Code 4 and code 2 each post their own toast task; any other code shows no toast, yet
        // every code still reports Result(2).
        if (code == 4) {
            BasePlugin.post(new ProductNotFoundTask(this));
        } else if (code == 2) {
            BasePlugin.post(new ServiceUnavailableTask(this));
        }
        plugin.onChargeCallBack(new Result(2));
        plugin.isCharging = false;
    }
}
