/*
 * dismissDialog posts this Runnable to the main looper to hide the controller's LoadingOverlay.
 */
package com.meltalix.sdk.plugin.basic.composition;

class CloseDialogTask implements Runnable {

    final AgreementDialogController controller;

    CloseDialogTask(final AgreementDialogController agreementDialogController) {
        this.controller = agreementDialogController;
    }

    @Override
    public void run() {
        controller.dialog.dismiss();
    }
}
