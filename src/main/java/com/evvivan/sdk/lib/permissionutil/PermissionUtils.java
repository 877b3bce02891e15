/*
 * Runtime-permission helpers that accept either an Activity or an androidx Fragment as the host;
 * permissions are always checked against the host's Activity.
 */
package com.evvivan.sdk.lib.permissionutil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean isRuntimePermissionRequired() {
        // Runtime grants exist from API 23 (M); below that, permissions are granted at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The host Activity, or the Activity of a Fragment host.
     */
    public static Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        // Any non-Fragment host is cast, so a non-Activity throws ClassCastException, and null
        // returns null.
        return (Activity) host;
    }

    public static ArrayList<String> getDeniedPermissions(Activity activity, List<String> permissions) {
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // Keeps the input order, so the result is the ordered subset of permissions not yet
            // granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static ArrayList<String> getHostDeniedPermissions(Object host, List<String> permissions) {
        return getDeniedPermissions(getActivity(host), permissions);
    }
}
