/*
 * BasicPlugin.onRequestPermissionsResult posts this Runnable, which carries the activity, request
 * code and requested permission names to PermissionHelper. The grantResults array from that
 * callback is not passed along.
 */
package com.meltalix.sdk.plugin.basic;

import android.app.Activity;

import com.evvivan.sdk.lib.permissionutil.PermissionHelper;
import com.evvivan.sdk.lib.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Dismisses the DialogHelper dialog, then hands the permission result to PermissionHelper.
 */
class PermissionResultTask implements Runnable {

    final BasicPlugin plugin;
    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionResultTask(final BasicPlugin plugin, final String[] permissions, final Activity activity, final int requestCode) {
        this.plugin = plugin;
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        DialogHelper.dismiss();
        // Copies the names into a mutable ArrayList, because Arrays.asList is fixed-size. A null
        // permissions array throws here.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(permissions));
        PermissionHelper.handleResult(activity, requestCode, list);
    }
}
