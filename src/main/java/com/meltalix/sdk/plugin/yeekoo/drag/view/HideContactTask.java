package com.meltalix.sdk.plugin.yeekoo.drag.view;

class HideContactTask implements Runnable {
    final ContactBaseController owner;

    HideContactTask(ContactBaseController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by hide onto the main looper. It dismisses this controller's own overlay.
        owner.dialogManager.dismiss();
    }
}
