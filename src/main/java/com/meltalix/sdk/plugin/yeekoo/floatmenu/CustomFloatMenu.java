/*
 * Builds a row of two arrow buttons around a square in code and attaches it to the activity's
 * content frame. Each button gets its own listener holding this object. An endless 0 to 360
 * animator sends its updates to RotateAnimUpdater together with the centre view, and show starts
 * it.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvivan.sdk.lib.utils.DisplayUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;
import com.meltalix.sdk.plugin.yeekoo.floatmenu.customfloat.CustomFloat;

/**
 * A float with a left and a right button around a turning square, on the activity content.
 */
class CustomFloatMenu implements CustomFloat {

  final Activity activity;
  final LinearLayout floatView;
  final ValueAnimator rotateAnimator;

  CustomFloatMenu(Activity activity) {
    this.activity = activity;
    // One 40 dp size serves all three squares, so the row is 120 dp by 40 dp; at a density of 3
    // that is 360 x 120 px.
    int size = DisplayUtils.dpToPx(activity, 40);
    floatView = new LinearLayout(activity);
    Button left = new Button(activity);
    left.setText("<");
    left.setOnClickListener(new LeftMenuClickListener(this));
    floatView.addView(left, new LinearLayout.LayoutParams(size, size));
    View center = new View(activity);
    // The corner radius is an eighth of the side: 15 px for a 120 px square.
    center.setBackground(ShapeFactory.createRoundRect(0xB2000000, size / 8));
    floatView.addView(center, new LinearLayout.LayoutParams(size, size));
    Button right = new Button(activity);
    right.setText(">");
    right.setOnClickListener(new RightMenuClickListener(this));
    floatView.addView(right, new LinearLayout.LayoutParams(size, size));
    rotateAnimator = ValueAnimator.ofInt(0, 360);
    rotateAnimator.setDuration(2000);
    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    rotateAnimator.addUpdateListener(new RotateAnimUpdater(this, center));
  }

  @Override public void show() {
    // The parent check lets show be called again safely; adding a view that already has a parent
    // would throw.
    if (floatView.getParent() == null) {
      ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    rotateAnimator.start();
  }
}
