/*
 * Runs as a posted task when the library reports that rationale is needed. If any permissions are
 * reported, it builds a message from a resource title plus one line per distinct label. It then
 * shows a two-button dialog: the positive button opens settings and the negative button exits.
 * With no permissions reported, it dismisses any dialog and completes the caller's callback.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.util.Log;

import com.meltalix.sdk.plugin.basic.BasicPlugin;

import java.util.ArrayList;

class ShowForbiddenDialogTask implements Runnable{
    final PermissionResultListener listener;
    final ArrayList permissions;
    ShowForbiddenDialogTask(PermissionResultListener listener, ArrayList permissions){
        this.listener = listener;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        Log.d("BasicPermissionManager", "j");
        if(permissions.size() > 0){
            Log.d("BasicPermissionManager", "k");
            com.evvivan.sdk.lib.utils.DialogHelper.dismiss();
            String messageString = BasicPlugin.getInstance().getString("request_forbid_permission_title");
            StringBuilder sb = new StringBuilder();
            for(String permission: (ArrayList<String>)permissions){
                //ex: android.permission.READ_CONTACTS
                if(sb.indexOf(this.listener.manager.getPermissionLabel(permission)) == -1) {
                    sb.append("\n");
                    sb.append(this.listener.manager.getPermissionLabel(permission));
                }
            }
            Log.d("BasicPermissionManager", "l");
            com.evvivan.sdk.lib.utils.DialogHelper.show(this.listener.context,
                    messageString + sb,
                    BasicPlugin.getInstance().getString("agree_title"),
                    BasicPlugin.getInstance().getString("agree_not_title"),
                    new OpenSettingsListener(ShowForbiddenDialogTask.this),
                    new ExitForbiddenListener(ShowForbiddenDialogTask.this));
        }else{
            Log.d("BasicPermissionManager", "o");
            com.evvivan.sdk.lib.utils.DialogHelper.dismiss();
            this.listener.callback.onComplete();
        }
    }
}
