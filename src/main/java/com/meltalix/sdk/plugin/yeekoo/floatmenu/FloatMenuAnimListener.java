/*
 * Reacts to a FloatMenu animation ending or being cancelled by pulling the drag position back into
 * range, settling the menu, clearing its animating flag, collapsing the menu view and restarting
 * the menu's animator.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.Animator;

class FloatMenuAnimListener implements Animator.AnimatorListener {
  final FloatMenu floatMenu;

  FloatMenuAnimListener(FloatMenu floatMenu) {
    this.floatMenu = floatMenu;
  }
  @Override public void onAnimationStart(Animator animator) {
  }
  @Override public void onAnimationEnd(Animator animator) {
    // Clamps x into 0..maxOffset: an x of -12 becomes 0, an x of maxOffset+5 becomes maxOffset,
    // and an in-range x is kept.
    if (this.floatMenu.dragPosition.x < 0) {
      this.floatMenu.dragPosition.x = 0;
    } else if (floatMenu.dragPosition.x > floatMenu.maxOffset) {
      this.floatMenu.dragPosition.x = this.floatMenu.maxOffset;
    }
    this.floatMenu.settle();
    this.floatMenu.animating = false;
    this.floatMenu.menuView.setExpanded(false, 0.0f, true);
    this.floatMenu.animator.start();
  }
  /**
   * Same steps as the end case, so a cancelled animation leaves the menu in the same state as a
   * finished one.
   */
  @Override public void onAnimationCancel(Animator animator) {
    if (this.floatMenu.dragPosition.x < 0) {
      this.floatMenu.dragPosition.x = 0;
    } else if (floatMenu.dragPosition.x > floatMenu.maxOffset) {
      this.floatMenu.dragPosition.x = this.floatMenu.maxOffset;
    }
    this.floatMenu.settle();
    this.floatMenu.animating = false;
    this.floatMenu.menuView.setExpanded(false, 0.0f, true);
    this.floatMenu.animator.start();
  }
  @Override public void onAnimationRepeat(Animator animator) {
  }
}
