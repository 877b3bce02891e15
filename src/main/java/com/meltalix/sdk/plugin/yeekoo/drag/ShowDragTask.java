package com.meltalix.sdk.plugin.yeekoo.drag;

/**
 * 显示拖拽任务
 */
class ShowDragTask implements Runnable {
    final DragController owner;

    ShowDragTask(DragController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by dismissLoading onto the main looper. It dismisses the shared static overlay.
        DragController.dialogManager.dismiss();
    }
}
