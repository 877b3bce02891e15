/*
 * Posted by PermissionResultListener.onGranted: it closes any dialog shown through DialogHelper,
 * then calls the caller's onComplete, which ends the request flow.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.util.Log;

class NotifyGrantedTask implements Runnable{
    final PermissionResultListener listener;

    NotifyGrantedTask(PermissionResultListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("BasicPermissionManager", "d");
        com.evvivan.sdk.lib.utils.DialogHelper.dismiss();
        this.listener.callback.onComplete();
    }
}
