package com.meltalix.sdk.plugin.basic;

import android.content.Context;

import com.meltalix.sdk.plugin.basic.composition.AgreementDialog;
import com.meltalix.sdk.plugin.basic.composition.AgreementDialogController;
import com.evvivan.sdk.plugin.ResultHandler;

/**
 * Shows the agreement; agreeing starts the permission request, and ChannelInitCallback then
 * initializes the channel plugin with these fields.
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
        new AgreementDialogController(context, AgreementDialog.class, new AgreementAcceptedListener(this)).show();
    }
}
