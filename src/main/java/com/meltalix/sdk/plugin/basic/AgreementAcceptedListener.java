/*
 * Carries one AgreementTask from agreement acceptance into the permission step, so the permission
 * result reaches a ChannelInitCallback that holds the same task and its context.
 */
package com.meltalix.sdk.plugin.basic;

import com.meltalix.sdk.plugin.basic.composition.AgreementListener;
import com.meltalix.sdk.plugin.basic.permission.PermissionManager;

/**
 * Agree on the agreement dialog: requests the permissions with the task's context and listener.
 */
class AgreementAcceptedListener implements AgreementListener {
    final AgreementTask task;

    AgreementAcceptedListener(final AgreementTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        PermissionManager.getInstance().requestPermissions(task.context, new ChannelInitCallback(task));
    }
}
