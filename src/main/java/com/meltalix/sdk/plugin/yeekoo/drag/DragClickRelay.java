/*
 * Forwards clicks on the floating button to whatever listener the manager holds at click time, and
 * does nothing while none is set.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.view.View;

/**
 * 点击事件转发器
 */
class DragClickRelay implements View.OnClickListener {
    final DragViewManager manager;

    DragClickRelay(DragViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (manager.clickListener != null) {
            manager.clickListener.onClick(view);
        }
    }
}
