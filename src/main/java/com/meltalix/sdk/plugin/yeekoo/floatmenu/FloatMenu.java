/*
 * Holds the float logo's state and animations, while FloatMenuView draws them. Builder fills the
 * fields, and build calls init once to create the view and both animators. show attaches the view
 * and calls settle, which measures the content width into maxOffset. During a drag the x goes
 * through animatedValue and updateRunnable. dragPosition keeps the resting spot, and after a
 * release its x is only ever 0 or maxOffset.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvivan.sdk.lib.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * Float logo on the activity content. A tap opens the item bar (when expandable); when draggable the
 * logo can be moved and slides to the nearer side on release. After 2 s idle the logo tucks half past
 * its side.
 */
public class FloatMenu {

  Activity activity;
  Bitmap logo;
  boolean expandable;
  int backgroundColor;
  Drawable background;
  ArrayList<MenuItem> items;
  boolean leftEnabled;
  boolean rightEnabled;
  int gravity;
  boolean draggable;
  FloatMenuView.Callback menuCallback;

  FloatMenuView menuView;
  /**
   * Starts at 0,0, the top-left corner of the content view, in pixels.
   */
  final Point dragPosition = new Point();
  /**
   * The largest x that keeps the whole logo on screen: content width minus logoSize, for example
   * 1080 - 144 = 936 px. It is recomputed on every settle.
   */
  int maxOffset;
  /**
   * While true, the click and touch listeners ignore input; it is set when a released drag starts
   * its slide.
   */
  boolean animating;
  /**
   * The x that updateRunnable passes to moveLogo; the drag handler writes it without touching
   * dragPosition.x.
   */
  int animatedValue;
  int logoSize;
  /**
   * Bound to the main looper, so updateRunnable always moves the logo on the UI thread, and settle
   * and destroy can remove queued moves.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  /** Tucks the logo half past its side after 2 s. */
  ValueAnimator animator;
  /** Slides a released logo to the nearer side; FloatMenuAnimListener then settles and tucks. */
  ValueAnimator settleAnimator;
  /**
   * Reads both values when it runs, not when it is posted, so several moves queued before it runs
   * all show the latest position.
   */
  final Runnable updateRunnable = new Runnable() {
    @Override public void run() {
      menuView.moveLogo(animatedValue, dragPosition.y);
    }
  };

  private FloatMenu() {
  }

  private void init() {
    logoSize = DisplayUtils.dpToPx(activity, 48);
    menuView = new FloatMenuView(activity, logo, logoSize, background, backgroundColor);
    // The view reports expand changes, dismissal and item taps to a FloatMenuListener wrapping
    // this menu.
    menuView.callback = new FloatMenuListener(this);
    // Builder.setItems must have been called, because setItems reads items.size(); a null list
    // throws here.
    menuView.setItems(items);
    // Created with placeholder 0 to 0 values; settle sets the real start and end before each
    // start.
    animator = ValueAnimator.ofInt(0, 0);
    // The 2000 ms start delay is the idle time before the tuck; cancelling during the delay stops
    // the tuck from ever running.
    animator.setStartDelay(2000);
    animator.setDuration(300);
    animator.addUpdateListener(new FloatMenuAnimUpdater(this));
    settleAnimator = ValueAnimator.ofInt(0, 0);
    settleAnimator.setDuration(200);
    // Both animators use the same updater type, so the slide and the tuck move the logo the same
    // way.
    settleAnimator.addUpdateListener(new FloatMenuAnimUpdater(this));
    settleAnimator.addListener(new FloatMenuAnimListener(this));
    menuView.logoView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (animating || !expandable) return;
        // Cancelling first keeps a pending tuck from moving the logo while the bar is open; settle
        // then puts a tucked logo back at its resting spot.
        animator.cancel();
        settle();
        menuView.setExpanded(!menuView.expanded, 1.0f, true);
      }
    });
    menuView.logoView.setOnTouchListener(new View.OnTouchListener() {
      float downX;
      float downY;
      int startY;
      boolean moved;

      @Override public boolean onTouch(View v, MotionEvent ev) {
        // Returning false leaves taps to the click listener; input is refused entirely while
        // dragging is off, a slide is running or the bar is open.
        if (!draggable || animating || menuView.expanded) return false;
        switch (ev.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            downY = ev.getRawY();
            // Snapshots y so that each move is applied from the press point instead of adding up.
            startY = dragPosition.y;
            moved = false;
            break;
          case MotionEvent.ACTION_MOVE:
            // A drag starts only past a quarter of logoSize on either axis, 36 px for a 144 px
            // logo; once set, moved stays true for the rest of the gesture.
            moved = moved || Math.abs(ev.getRawX() - downX) > logoSize / 4 || Math.abs(ev.getRawY() - downY) > logoSize / 4;
            if (moved) {
              animator.cancel();
              // The x goes to animatedValue, not dragPosition.x, so dragPosition.x stays the
              // resting x that every move and the release are measured from.
              animatedValue = dragPosition.x + (int) (ev.getRawX() - downX);
              dragPosition.y = startY + (int) (ev.getRawY() - downY);
              // Posted, so the view moves on a later main-looper turn.
              handler.post(updateRunnable);
            }
            break;
          case MotionEvent.ACTION_UP:
            if (moved) {
              animating = true;
              int x = dragPosition.x + (int) (ev.getRawX() - downX);
              // Snaps to the nearer side by comparing twice the left x with maxOffset: with
              // maxOffset 936, x 468 goes to 0 and x 469 goes to 936.
              dragPosition.x = x * 2 <= maxOffset ? 0 : maxOffset;
              settleAnimator.setIntValues(x, dragPosition.x);
              settleAnimator.start();
              // Consuming the up event keeps a drag from also counting as a tap.
              return true;
            }
            break;
        }
        // A down/up pair without movement returns false, so the view's own handling turns it into
        // a click.
        return false;
      }
    });
  }

  /**
   * Puts the logo at dragPosition and aims the tuck animator from there to half past that side.
   */
  void settle() {
    // Drops a queued drag move so it cannot overwrite the position set next.
    handler.removeCallbacks(updateRunnable);
    // Recomputed on each settle, so a width change between shows is picked up.
    maxOffset = activity.findViewById(android.R.id.content).getWidth() - logoSize;
    menuView.moveLogo(dragPosition.x, dragPosition.y);
    // The tuck target is half the logo past the same side that the release rule chose: with
    // logoSize 144 and maxOffset 936, it is -72 on the left or 1008 on the right.
    animator.setIntValues(dragPosition.x, dragPosition.x * 2 <= maxOffset ? -logoSize / 2 : maxOffset + logoSize / 2);
  }

  public void show() {
    // Attached only once, at full size, so the dark layer can cover the whole content.
    if (menuView.getParent() == null) {
      ((ViewGroup) activity.findViewById(android.R.id.content)).addView(menuView,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    menuView.setVisibility(View.VISIBLE);
    settle();
    // Starts the delayed tuck from the values that settle just set.
    animator.start();
  }

  public void hide() {
    animator.cancel();
    // reset closes the bar directly, without setExpanded's fade or onExpandChanged.
    menuView.reset();
    menuView.setVisibility(View.GONE);
  }

  public void collapse() {
    // Closes with an animated fade to 0; it does nothing when the bar is already closed, because
    // setExpanded returns early.
    menuView.setExpanded(false, 0.0f, true);
  }

  public void destroy() {
    // Stops both animators and queued moves before removal, so none of them moves the removed view
    // afterwards.
    settleAnimator.cancel();
    animator.cancel();
    handler.removeCallbacks(updateRunnable);
    if (menuView.getParent() != null) {
      ((ViewGroup) menuView.getParent()).removeView(menuView);
    }
  }

  public void setMenuItems(ArrayList<MenuItem> items) {
    // Keeps the list and rebuilds the bar's cells at once.
    this.items = items;
    menuView.setItems(items);
  }

  /**
   * Each Builder owns one FloatMenu; setActivity and setItems must come before build, since init
   * reads the activity for sizes and the list size straight away.
   */
  public static class Builder {
    private final FloatMenu menu = new FloatMenu();

    public Builder setActivity(Activity activity) {
      menu.activity = activity;
      return this;
    }

    public Builder setLogo(Bitmap logo) {
      menu.logo = logo;
      return this;
    }

    public Builder setExpandable(boolean expandable) {
      menu.expandable = expandable;
      return this;
    }

    public Builder setBackgroundColor(int color) {
      menu.backgroundColor = color;
      return this;
    }

    public Builder setBackground(Drawable background) {
      menu.background = background;
      return this;
    }

    public Builder setItems(ArrayList<MenuItem> items) {
      menu.items = items;
      return this;
    }

    public Builder setLeftEnabled(boolean enabled) {
      menu.leftEnabled = enabled;
      return this;
    }

    public Builder setRightEnabled(boolean enabled) {
      menu.rightEnabled = enabled;
      return this;
    }

    public Builder setGravity(int gravity) {
      menu.gravity = gravity;
      return this;
    }

    public Builder setDraggable(boolean draggable) {
      menu.draggable = draggable;
      return this;
    }

    public Builder setActionListener(FloatMenuView.Callback callback) {
      menu.menuCallback = callback;
      return this;
    }

    public FloatMenu build() {
      menu.init();
      return menu;
    }
  }
}
