/*
 * Wraps showing the loading overlay in a Runnable, paired with DismissOverlayTask; when both are
 * posted to one looper they run in order, so the later post wins.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

/**
 * 显示加载遮罩任务
 */
class ShowOverlayTask implements Runnable {
    final DragController owner;

    ShowOverlayTask(DragController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by DragController.hide onto the main looper. It shows the shared static overlay.
        DragController.dialogManager.show();
    }
}
