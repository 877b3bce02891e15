/*
 * Copies each animation frame's integer value into the FloatMenu and posts its updateRunnable to
 * the menu's handler, which reads that value.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.ValueAnimator;

class FloatMenuAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
  final FloatMenu floatMenu;

  FloatMenuAnimUpdater(FloatMenu floatMenu) {
    this.floatMenu = floatMenu;
  }
  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The animator must produce Integer values, or this cast throws ClassCastException.
    this.floatMenu.animatedValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
    this.floatMenu.handler.post(this.floatMenu.updateRunnable);
  }
}
