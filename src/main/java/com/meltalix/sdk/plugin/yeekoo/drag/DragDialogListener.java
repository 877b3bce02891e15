/*
 * Handles the logout confirmation dialog. The positive button only closes the dialog. The negative
 * button also dismisses the host dialog and then calls the close listener, if one is set.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

/**
 * 对话框监听器
 */
class DragDialogListener implements ConfirmDialog.ConfirmListener {
    final DragEntryController panel;
    final ConfirmDialog dialog;

    DragDialogListener(DragEntryController panel, ConfirmDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        dialog.dismiss();
    }

    @Override
    public void onNegative() {
        dialog.dismiss();
        // The host is dismissed before the close listener runs, the same order used for result
        // code 4 in DragEntryController.
        panel.getHost().dismiss();

        if(panel.closeListener!=null){
            panel.closeListener.onClose();
        }

    }
}
