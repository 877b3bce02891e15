/*
 * Positive-button handler for the forbidden-permission dialog: it dismisses the dialog and opens
 * settings through PermissionSettings. The context is cast to Activity, so the request must have
 * started from an Activity. The caller's callback is not called on this path.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

class OpenSettingsListener implements DialogInterface.OnClickListener{
    final ShowForbiddenDialogTask task;

    OpenSettingsListener(ShowForbiddenDialogTask task){this.task=task;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("BasicPermissionManager", "m");
        com.evvivan.sdk.lib.utils.DialogHelper.dismiss();
        com.evvivan.sdk.lib.permissionutil.PermissionSettings.openSettings((Activity) this.task.listener.context);
    }
}
