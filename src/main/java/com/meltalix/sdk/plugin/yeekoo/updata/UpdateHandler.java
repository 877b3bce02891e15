/*
 * Shows a two-button AlertDialog on the dialog context built from the stored activity, with its
 * texts taken from the plugin's string lookup. The positive button sends a market: view intent for
 * the activity's own package. The negative button has no listener and only closes the dialog.
 */
package com.meltalix.sdk.plugin.yeekoo.updata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evvivan.sdk.lib.utils.ContextUtils;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;

/**
 * Shows the update dialog; its update button opens this package's store page.
 */
public class UpdateHandler {
    final YeekooPlugin plugin;
    final Activity activity;

    public UpdateHandler(YeekooPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    void showUpdate(String versionName) {
        // The message is the tip text with the version name appended directly; no separator is
        // added here.
        new AlertDialog.Builder(ContextUtils.getDialogContext(activity))
                .setMessage(plugin.getString("update_dialog_tip") + versionName)
                .setPositiveButton(plugin.getString("update_dialog_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(plugin.getString("update_dialog_cancel"), null)
                .show();
    }
}
