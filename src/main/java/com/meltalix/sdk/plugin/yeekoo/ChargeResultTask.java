package com.meltalix.sdk.plugin.yeekoo;

import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.result.Result;

/**
 * Ends a charge. Every code reports Result(2) and clears isCharging; codes 4 and 2 also post a
 * toast.
 */
class ChargeResultTask implements Runnable {
    final YeekooPlugin$4 owner;
    final int code;
    ChargeResultTask(YeekooPlugin$4 owner, int code) {
        this.owner = owner;
        this.code = code;
    }
    @Override
    public void run() {
        if (owner.plugin.payDialog != null) {
            owner.plugin.payDialog.dismiss();
        }
        if (code == 4) {
            BasePlugin.post(new ProductNotFoundTask(this));
        } else if (code == 2) {
            BasePlugin.post(new ServiceUnavailableTask(this));
        }
        owner.plugin.onChargeCallBack(new Result(2));
        // Cleared after the callback, so code run inside onChargeCallBack still sees isCharging
        // set.
        owner.plugin.isCharging = false;
    }
}
