/*
 * Checks whether the app may post notifications. When it may not, it shows a dialog whose confirm
 * button opens the system settings screen for this app, while cancel only closes the dialog.
 */
package com.velbedor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.velbedor.maxheroes.R;

public class NotificationSetUtil {

    /**
     * When notifications are off for the app, offers to open its notification settings.
     */
    public static void CheckNotificationSetting(final Context context) {
        // Returns without any UI when notifications are allowed, so calling this on every start
        // only prompts users who turned them off.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.notification_setting_message)
                .setPositiveButton(R.string.notification_setting_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Android 8.0 (API 26) and later have a per-app notification page keyed by
                        // EXTRA_APP_PACKAGE; older versions fall back to the app's details page,
                        // addressed by a package: URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.notification_setting_cancel, null)
                .show();
    }
}
