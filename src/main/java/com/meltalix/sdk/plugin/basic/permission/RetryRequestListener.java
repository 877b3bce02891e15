/*
 * Positive-button handler for the rationale dialog: it dismisses the dialog and requests the same
 * permission list again with request code 1, using the context and list stored on the original
 * PermissionResultListener.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.evvivan.sdk.lib.permissionutil.PermissionHelper;

class RetryRequestListener implements DialogInterface.OnClickListener{
    final ShowRationaleDialogTask task;
    RetryRequestListener(ShowRationaleDialogTask task){this.task = task;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("BasicPermissionManager", "e");
        com.evvivan.sdk.lib.utils.DialogHelper.dismiss();
        PermissionResultListener listener = this.task.listener;
        // The context cast requires the original request to have come from an Activity.
        PermissionHelper.request((Activity) listener.context, 1, listener.permissions);
    }
}
