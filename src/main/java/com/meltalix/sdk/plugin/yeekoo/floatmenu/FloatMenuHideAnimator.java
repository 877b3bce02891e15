/*
 * Hides the FloatMenuView and then dismisses it: when the hide animation ends, the view is reset
 * and its callback is told to dismiss.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.Animator;

class FloatMenuHideAnimator extends FloatMenuView.AnimListenerBase {
  final FloatMenuView view;

  FloatMenuHideAnimator(FloatMenuView view) {
    // AnimListenerBase is an inner class of FloatMenuView
    view.super();
    this.view = view;
  }

  @Override public void onAnimationEnd(Animator animator) {
    // With no callback set, nothing happens here, and that includes the reset.
    if (this.view.callback != null) {
      this.view.reset();
      this.view.callback.dismiss();
    }
  }
}
