/*
 * Keeps one shared non-cancelable dialog with a positive and a negative button, reuses it while it
 * is on screen, and clears it in dismiss.
 */
package com.evvivan.sdk.lib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    private static AlertDialog dialog;

    public static void show(Context context, String message, String okLabel, String cancelLabel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // If the shared dialog is already showing, the new message, labels and listeners are
        // ignored and the existing dialog is shown again.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(ContextUtils.getDialogContext(context)).setMessage(message).setCancelable(false).setPositiveButton(okLabel, okListener).setNegativeButton(cancelLabel, cancelListener).create();
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference means the next show builds a fresh dialog from its own
            // arguments.
            dialog = null;
        }
    }

}
