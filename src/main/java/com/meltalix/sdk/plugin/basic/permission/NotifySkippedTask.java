/*
 * Posted by PermissionManager when its list has nothing to request, so the caller still gets
 * onComplete; unlike NotifyGrantedTask, it dismisses no dialog first.
 */
package com.meltalix.sdk.plugin.basic.permission;

import android.util.Log;

class NotifySkippedTask implements Runnable{
    final PermissionManager manager;
    final PermissionCallback callback;

    NotifySkippedTask(PermissionManager manager, PermissionCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.d("BasicPermissionManager", "p");
        this.callback.onComplete();
    }
}
