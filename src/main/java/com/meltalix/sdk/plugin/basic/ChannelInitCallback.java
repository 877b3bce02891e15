/*
 * On completion this reports a permission event with an empty content map, dismisses the
 * DialogHelper dialog, and initializes the channel plugin for the cached channel type.
 */
package com.meltalix.sdk.plugin.basic;

import android.app.Activity;

import com.meltalix.sdk.YeeKooSDK;
import com.meltalix.sdk.plugin.basic.permission.PermissionCallback;
import com.evvivan.sdk.lib.utils.DialogHelper;
import com.evvivan.sdk.plugin.ChannelPlugin;
import com.evvivan.sdk.plugin.PluginManager;

import java.util.HashMap;

class ChannelInitCallback implements PermissionCallback {
    final AgreementTask agreementTask;

    ChannelInitCallback(final AgreementTask agreementTask) {
        this.agreementTask = agreementTask;
    }

    @Override
    public void onComplete() {
        YeeKooSDK.UserEventInfo userEventInfo = new YeeKooSDK.UserEventInfo();
        userEventInfo.eventContent = new HashMap<>();
        YeeKooSDK.submitEventInfo("af_afterRequestPermission", userEventInfo);
        // The init call that follows casts the agreement task's context to Activity, so that task
        // must have been built with an Activity or a ClassCastException is thrown.
        DialogHelper.dismiss();
        ((ChannelPlugin) PluginManager.getInstance(agreementTask.context).getPlugin(agreementTask.plugin.getChannelType())).initialize((Activity) agreementTask.context, agreementTask.listener);
    }
}
