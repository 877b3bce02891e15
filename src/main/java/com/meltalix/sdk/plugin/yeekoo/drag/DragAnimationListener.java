/*
 * When the edge-snap animation on the floating button ends, this pins the button to the nearer
 * side of the screen, then saves its position and restarts auto-hide. The location array holds the
 * x and y the button had when the listener was built.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.view.animation.Animation;

/**
 * 吸边动画监听器
 */
class DragAnimationListener implements Animation.AnimationListener {
    final DragView.DragButton host;
    final int[] location;

    DragAnimationListener(DragView.DragButton host, int[] location) {
        this.host = host;
        this.location = location;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before the new layout is applied, so its offset is not drawn on
        // top of the final position.
        host.dragView.imageBtn.clearAnimation();
        // Example: with screenWidth 1080, an x of 400 is less than 540, so the button snaps to x
        // 0. It is laid out as a square of btnHeight.
        if (location[0] < host.dragView.screenWidth / 2) {
            host.dragView.imageBtn.layout(0, location[1], host.dragView.btnHeight,
                    location[1] + host.dragView.btnHeight);
        } else {
            host.dragView.imageBtn.layout(host.dragView.screenWidth - host.dragView.btnHeight,
                    location[1], host.dragView.screenWidth, location[1] + host.dragView.btnHeight);
        }
        host.dragView.savePosition();
        host.dragView.scheduleAutoHide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
