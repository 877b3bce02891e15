/*
 * Lets the user grant permissions by hand on the system page for this app; the return reaches the
 * activity's onActivityResult.
 */
package com.evvivan.sdk.lib.permissionutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionSettings {
    /**
     * The request code the basic plugin waits for to ask for the permissions again.
     */
    public static final int REQUEST_CODE = 1088;

    /**
     * Opens the app's details settings screen, for result with REQUEST_CODE.
     */
    public static void openSettings(Activity activity) {
        // The package: URI tells the settings app which app's details to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
