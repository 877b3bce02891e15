package com.meltalix.sdk.plugin.yeekoo.drag.view;

class ShowContactTask implements Runnable {
    final ContactBaseController owner;

    ShowContactTask(ContactBaseController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by showLoading onto the main looper. It shows this controller's own overlay.
        owner.dialogManager.show();
    }
}
