package com.meltalix.sdk.plugin.basic;

import android.app.Activity;

import com.evvivan.sdk.lib.permissionutil.PermissionHelper;
import com.evvivan.sdk.lib.utils.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dismisses the UUIDUtil dialog, then hands the permission result to PermissionHelper.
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
        UUIDUtil.dismissDialog();
        // Copied into an ArrayList because Arrays.asList is fixed-size; a null permissions array
        // throws here.
        List<String> list = new ArrayList<>(Arrays.asList(permissions));
        PermissionHelper.handleResult((Object) activity, requestCode, list);
    }
}
