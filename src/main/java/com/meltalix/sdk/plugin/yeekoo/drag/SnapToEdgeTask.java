/*
 * Runs as DragView's delayed auto-hide. It slides the button over 300 ms until half its width is
 * past the nearer side edge. HideEndListener then fixes it in place and dims it.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.view.animation.TranslateAnimation;

class SnapToEdgeTask implements Runnable {
    final DragView dragView;

    SnapToEdgeTask(DragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void run() {
        int[] base = new int[2];
        this.dragView.imageBtn.getLocationOnScreen(base);
        int dx;
        if (base[0] < this.dragView.screenWidth / 2) {
            // The left edge is the target when x is under half the width. With btnHeight 135 and x
            // 0, dx = -67 - 0 = -67. On the right side, with width 1080 and x 945, dx = 1080 - 67
            // - 945 = 68.
            dx = -this.dragView.btnHeight / 2 - base[0];
        } else {
            dx = this.dragView.screenWidth - this.dragView.btnHeight / 2 - base[0];
        }

        TranslateAnimation anim = new TranslateAnimation(0.0F, dx, 0.0F, 0.0F);
        anim.setDuration(300L);
        // base is handed over as the start position, so the listener lays out from where the slide
        // began and not from the animated spot.
        anim.setAnimationListener(new HideEndListener(this, base));
        this.dragView.imageBtn.startAnimation(anim);
    }
}
