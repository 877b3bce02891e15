/*
 * Runs after a denial. It dismisses any dialog already shown, then shows the rationale text from
 * resources with agree and decline buttons. Agree asks for the permissions again through
 * RetryRequestListener, and decline exits through ExitOnClickListener. Dismissing first closes a
 * dialog left from an earlier round before the new one appears.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.util.Log;

import com.meltalix.sdk.plugin.basic.BasicPlugin;

/*
* 顯示說明
* */
class ShowRationaleDialogTask implements Runnable{
    final PermissionResultListener listener;
    ShowRationaleDialogTask(PermissionResultListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("BasicPermissionManager", "h");
        com.evvivan.sdk.lib.utils.DialogHelper.dismiss();
        com.evvivan.sdk.lib.utils.DialogHelper.show(listener.context,
                BasicPlugin.getInstance().getString("request_permission_title"),
                BasicPlugin.getInstance().getString("agree_title"),
                BasicPlugin.getInstance().getString("agree_not_title"),
                new RetryRequestListener(ShowRationaleDialogTask.this),
                new ExitOnClickListener(ShowRationaleDialogTask.this));
    }
}
