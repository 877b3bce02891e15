package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Rotates the target view on each animation frame by setting its rotation, in degrees, to the
 * animator's current value.
 */
class RotateAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

  final CustomFloatMenu owner;
  final View target;

  RotateAnimUpdater(CustomFloatMenu owner, View target) {
    this.owner = owner;
    this.target = target;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Integer values for this cast to succeed.
    int value = (int) animation.getAnimatedValue();
    this.target.setRotation(value);
  }
}
