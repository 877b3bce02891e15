/*
 * Bridges PermissionHelper's result callbacks to this package. It keeps the manager, caller
 * callback, context and requested list, and each callback posts a task through BasePlugin.post
 * that carries this listener. Grants post NotifyGrantedTask, denials post ShowRationaleDialogTask,
 * and rationale-needed posts ShowForbiddenDialogTask with the permissions the library reports.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.content.Context;
import android.util.Log;

import com.evvivan.sdk.plugin.BasePlugin;

import java.util.ArrayList;

class PermissionResultListener implements com.evvivan.sdk.lib.permissionutil.PermissionCallback {
    final PermissionManager manager;
    final PermissionCallback callback;
    final Context context;
    /**
     * The full requested list, reused by RetryRequestListener to ask again.
     */
    final ArrayList permissions;

    PermissionResultListener(PermissionManager manager, PermissionCallback callback, Context context, ArrayList permissions){
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onGranted(int requestCode) {
        Log.d("BasicPermissionManager", "c");
        BasePlugin.post(new NotifyGrantedTask(this));
    }

    @Override
    public void onDenied(int requestCode, ArrayList<String> permissions) {
        Log.d("BasicPermissionManager", "e");
        BasePlugin.post(new ShowRationaleDialogTask(this));
    }

    @Override
    public void onRationaleNeeded(int requestCode, ArrayList<String> permissions) {
        Log.d("BasicPermissionManager", "i");
        BasePlugin.post(new ShowForbiddenDialogTask(this, permissions));
    }
}
