package com.meltalix.sdk.plugin.yeekoo.drag;

/**
 * 隐藏拖拽任务
 */
class HideDragTask implements Runnable {
    final DragController owner;

    HideDragTask(DragController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted by DragController.hide onto the main looper. It shows the shared static overlay.
        DragController.dialogManager.show();
    }
}
