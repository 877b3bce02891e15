package com.meltalix.sdk.plugin.basic;

import android.content.Context;

import com.meltalix.sdk.plugin.basic.permission.PermissionManager;
import com.evvivan.sdk.plugin.ResultHandler;

/**
 * Starts the permission request; ChannelInitCallback then initializes the channel plugin with
 * these fields.
 */
class AgreementTask implements Runnable {

    final BasicPlugin plugin;
    final Context context;
    final ResultHandler listener;

    AgreementTask(final BasicPlugin plugin, final Context context, final ResultHandler listener) {
        this.plugin = plugin;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        PermissionManager.getInstance().requestPermissions(context, new ChannelInitCallback(this));
    }
}
