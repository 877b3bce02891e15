/*
 * Runs when the auto-hide slide from SnapToEdgeTask finishes. It places the button for good, half
 * off the nearer edge, and then dims it.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.view.animation.Animation;

class HideEndListener implements Animation.AnimationListener {
    final SnapToEdgeTask task;
    /**
     * This is the on-screen location captured before the slide, not after it. Its x picks the edge
     * and its y keeps the row.
     */
    final int[] position;

    HideEndListener(SnapToEdgeTask task, int[] position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Clears the translate first. Otherwise the finished animation's offset would be drawn on
        // top of the new layout and move the button twice.
        this.task.dragView.imageBtn.clearAnimation();
        if (this.position[0] < this.task.dragView.screenWidth / 2) {
            this.task.dragView.imageBtn.layout(-this.task.dragView.btnHeight / 2, this.position[1], this.task.dragView.btnHeight / 2, this.position[1] + this.task.dragView.btnHeight);
        } else {
            this.task.dragView.imageBtn.layout(this.task.dragView.screenWidth - this.task.dragView.btnHeight / 2, this.position[1], this.task.dragView.screenWidth + this.task.dragView.btnHeight / 2, this.position[1] + this.task.dragView.btnHeight);
        }

        this.task.dragView.log("hide end");
        // 69 of 255 leaves the hidden button about a quarter visible. A touch-down or
        // DragView.wake sets it back to 255.
        this.task.dragView.imageBtn.setAlpha(69);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
