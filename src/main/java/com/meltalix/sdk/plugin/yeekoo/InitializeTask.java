/*
 * Initializes the plugin, posted from YeekooPlugin.initialize. run marks the plugin as initialized
 * and starts an update check. It then sets up Google billing with a listener that closes the pay
 * overlay and fails any charge in progress when setup errors or fails. Finally it reports success
 * to the caller and starts ads. The billing utility is stored on the plugin, where createOrder and
 * onPay later read it.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleBillingUtil;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateChecker;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateHandler;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.plugin.ResultHandler;
import com.evvivan.sdk.result.Result;

class InitializeTask implements Runnable {
    final YeekooPlugin plugin;
    final Activity activity;
    final ResultHandler initListener;

    InitializeTask(YeekooPlugin plugin, Activity activity, ResultHandler initListener) {
        this.plugin = plugin;
        this.activity = activity;
        this.initListener = initListener;
    }

    @Override
    public void run() {
        // ResumeTask requires this flag before it runs its own update check on later resumes.
        YeekooPlugin.isInit = true;

        UpdateChecker checker = new UpdateChecker();
        checker.checkUpdate(activity, new UpdateHandler(plugin, activity));

        plugin.billingUtil = GoogleBillingUtil.getInstance().setSetupListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
            @Override
            public void onSetupSuccess() {
                if (plugin.payDialog != null) {
                    plugin.payDialog.dismiss();
                }
                Logger.debug("YeekooPlugin", "onSetupSuccess");
            }

            @Override
            public void onSetupError() {
                if (plugin.payDialog != null) {
                    plugin.payDialog.dismiss();
                }
                Logger.debug("YeekooPlugin", "onSetupError");
                // Only a charge already underway gets the code-2 failure. Clearing isCharging
                // afterwards lets createOrder accept a new charge.
                if (plugin.isCharging) {
                    plugin.onChargeCallBack(new Result(2, "google play初始化失败"));
                    plugin.isCharging = false;
                }
            }

            @Override
            public void onSetupFail(int responseCode) {

                Logger.debug("YeekooPlugin", "responseCode:" + responseCode);
                if (plugin.payDialog != null) {
                    plugin.payDialog.dismiss();
                }
                if (plugin.isCharging) {
                    plugin.onChargeCallBack(new Result(2, "google play初始化失败"));
                    plugin.isCharging = false;
                }
            }
        }).initialize(activity);
        // Code 0 is reported whatever the billing setup listener later decides, because none of
        // its callbacks touch initListener.
        initListener.onHandleResult(new Result(0));
        AdmobManager.getInstance().initAds(activity);
    }
}
