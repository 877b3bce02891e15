/*
 * Negative-button handler for the forbidden-permission dialog: if the originating request's
 * context is still set, it shows an exit toast and kills the current process, ending the app;
 * otherwise the click only logs.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.content.DialogInterface;
import android.util.Log;

import com.meltalix.sdk.plugin.basic.BasicPlugin;

class ExitForbiddenListener implements DialogInterface.OnClickListener{
    final ShowForbiddenDialogTask task;

    ExitForbiddenListener(ShowForbiddenDialogTask task){this.task=task;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("BasicPermissionManager", "n");
        if(this.task.listener.context != null){
            BasicPlugin.getInstance().makeToast("即将退出游戏");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
