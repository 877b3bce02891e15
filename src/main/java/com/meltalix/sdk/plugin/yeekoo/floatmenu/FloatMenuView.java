/*
 * A full-size FrameLayout that holds the logo and a horizontal bar of item cells. FloatMenu places
 * both by translation through moveLogo and opens or closes the bar through setExpanded. The layer
 * is clickable only while the bar is open, so when closed, touches away from the logo reach the
 * views underneath. The expanded flag is changed by setExpanded and reset and read by FloatMenu to
 * block drags while the bar is open.
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Full-size layer over the activity content: the float logo, the item bar beside it and, while the
 * bar is open, the dark background; a tap on that background closes the bar.
 */
public class FloatMenuView extends FrameLayout {

  public interface Callback {
    void onExpandChanged(boolean expanded);

    void dismiss();

    void onItemClick(int position, String title);
  }

  /**
   * A no-op listener, so a subclass overrides only the callbacks it needs.
   */
  public class AnimListenerBase implements Animator.AnimatorListener {
    @Override public void onAnimationStart(Animator animator) {
    }
    @Override public void onAnimationEnd(Animator animator) {
    }
    @Override public void onAnimationCancel(Animator animator) {
    }
    @Override public void onAnimationRepeat(Animator animator) {
    }
  }

  /**
   * Set by FloatMenu.init; setExpanded and item taps call it without a null check.
   */
  Callback callback;
  boolean expanded;
  final ImageView logoView;
  private final LinearLayout bar;
  private final int logoSize;
  /**
   * The dim layer colour, which is the builder's backgroundColor.
   */
  private final int darkColor;

  FloatMenuView(Context context, Bitmap logo, int logoSize, Drawable background, int darkColor) {
    super(context);
    this.logoSize = logoSize;
    this.darkColor = darkColor;
    logoView = new ImageView(context);
    logoView.setImageBitmap(logo);
    // Added first, so the bar added next draws above the logo wherever they overlap.
    addView(logoView, new LayoutParams(logoSize, logoSize));
    bar = new LinearLayout(context);
    bar.setBackground(background);
    bar.setVisibility(GONE);
    // The bar height equals the logo size, so the two line up when they share a y translation.
    addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, logoSize));
    // setOnClickListener makes the view clickable, so the next line turns that off again;
    // setExpanded turns it back on only while the bar is open.
    setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        setExpanded(false, 0.0f, true);
      }
    });
    setClickable(false);
  }

  /**
   * Rebuilds the bar: an icon over its title (and badge) per item, reporting taps by list index.
   */
  void setItems(ArrayList<MenuItem> items) {
    // Old cells and their listeners are dropped, so repeated calls never duplicate items.
    bar.removeAllViews();
    for (int index = 0; index < items.size(); index++) {
      // Copied to a final local so each listener keeps its own index.
      final int position = index;
      final MenuItem item = items.get(index);
      LinearLayout cell = new LinearLayout(getContext());
      cell.setOrientation(LinearLayout.VERTICAL);
      cell.setGravity(Gravity.CENTER);
      ImageView icon = new ImageView(getContext());
      icon.setImageBitmap(item.icon);
      // -1 means the default of half the logo: 72 px for a 144 px logo.
      cell.addView(icon, new LinearLayout.LayoutParams(item.iconWidth == -1 ? logoSize / 2 : item.iconWidth,
          item.iconHeight == -1 ? logoSize / 2 : item.iconHeight));
      TextView title = new TextView(getContext());
      // A badge is appended after a space, so the title "Gift" with badge "3" shows "Gift 3",
      // while a tap still reports the bare title.
      title.setText(item.badge == null ? item.getTitle() : item.getTitle() + " " + item.badge);
      title.setTextColor(Color.WHITE);
      title.setTextSize(10);
      cell.addView(title);
      cell.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          callback.onItemClick(position, item.getTitle());
        }
      });
      // Each cell is logoSize wide, so the bar's width is the item count times logoSize; for
      // example, 4 items at 144 px give 576 px.
      bar.addView(cell, new LinearLayout.LayoutParams(logoSize, LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Opens or closes the bar, fading it to progress (1 open, 0 closed); a close ends in reset and
   * callback.dismiss through FloatMenuHideAnimator.
   */
  void setExpanded(boolean expanded, float progress, boolean animate) {
    // The early return makes a repeated open or close do nothing, so the callbacks fire once per
    // real change.
    if (this.expanded == expanded) return;
    this.expanded = expanded;
    setClickable(expanded);
    // expanded is already updated here, so setDrawDarkBg sees the new state.
    setDrawDarkBg(expanded);
    // Visible in both directions, so a close has a visible bar to fade out.
    bar.setVisibility(VISIBLE);
    callback.onExpandChanged(expanded);
    // With a single target value, the fade starts from the bar's current alpha, so a fade reversed
    // midway continues from where it was.
    ObjectAnimator fade = ObjectAnimator.ofFloat(bar, "alpha", progress);
    // A zero duration still runs through the animator, so the close listener fires even without
    // animation.
    fade.setDuration(animate ? 200 : 0);
    if (!expanded) {
      fade.addListener(new FloatMenuHideAnimator(this));
    }
    fade.start();
  }

  void setDrawDarkBg(boolean drawDarkBg) {
    // Dark only when it is both requested and open, so after expanded is cleared a true argument
    // still gives transparent.
    setBackgroundColor(drawDarkBg && expanded ? darkColor : Color.TRANSPARENT);
  }

  void reset() {
    // Changes the state directly and, unlike setExpanded, calls no callback.
    expanded = false;
    setClickable(false);
    setDrawDarkBg(false);
    bar.setVisibility(GONE);
  }

  /**
   * Puts the logo at x, y and the bar on the side of it facing the middle of the screen.
   */
  void moveLogo(int x, int y) {
    logoView.setTranslationX(x);
    logoView.setTranslationY(y);
    // measure(0, 0) asks for the bar's unconstrained size, which gives its natural width before
    // layout.
    bar.measure(0, 0);
    // With a layer 1080 px wide and a 576 px bar, a logo at x 936 is right of centre and puts the
    // bar at 360; a logo at x 0 puts it at 144.
    bar.setTranslationX(x > getWidth() / 2 ? x - bar.getMeasuredWidth() : x + logoSize);
    bar.setTranslationY(y);
  }
}
