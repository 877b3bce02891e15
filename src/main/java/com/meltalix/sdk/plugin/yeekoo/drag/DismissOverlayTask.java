/*
 * Wraps the loading-overlay dismissal in a Runnable, the counterpart of ShowOverlayTask, so the
 * close can run later instead of inline.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

/**
 * 关闭加载遮罩任务
 */
class DismissOverlayTask implements Runnable {
    final DragController owner;

    DismissOverlayTask(DragController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by dismissLoading onto the main looper. It dismisses the shared static overlay.
        DragController.dialogManager.dismiss();
    }
}
