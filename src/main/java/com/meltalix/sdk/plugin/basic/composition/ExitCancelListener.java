/*
 * Back choice of the exit confirm dialog: it only dismisses the DialogHelper dialog, so the
 * agreement dialog stays open.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.DialogInterface;

import com.evvivan.sdk.lib.utils.DialogHelper;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final AgreementDialog dialog;

    ExitCancelListener(final AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismiss();
    }
}
