/*
 * showDialog posts this Runnable to the main looper to show the controller's LoadingOverlay.
 */
package com.meltalix.sdk.plugin.basic.composition;

class ShowDialogTask implements Runnable {

    final AgreementDialogController controller;

    ShowDialogTask(final AgreementDialogController agreementDialogController) {
        this.controller = agreementDialogController;
    }

    @Override
    public void run() {
        controller.dialog.show();
    }
}
