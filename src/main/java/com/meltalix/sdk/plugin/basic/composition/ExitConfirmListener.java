package com.meltalix.sdk.plugin.basic.composition;

import android.content.DialogInterface;
import android.os.Process;

import com.evvivan.sdk.lib.utils.DialogHelper;

/**
 * Exit choice of the confirm dialog: dismisses it, then ends this app's process, but only once
 * AgreementDialog has set context.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final AgreementDialog dialog;

    ExitConfirmListener(final AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismiss();
        if (this.dialog.context != null) {
            Process.killProcess(Process.myPid());
        }
    }
}
