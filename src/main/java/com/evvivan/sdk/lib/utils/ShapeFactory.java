/*
 * Builds drawables in code: solid or stroked round rectangles, an oval, per-corner rectangles, and
 * state lists. Sizes are raw pixels, except the stroke width in createStrokedRoundRect, which is
 * converted from dp through the app context held by CacheManager. That method is the only one that
 * depends on CacheManager.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.evvivan.sdk.lib.cache.CacheManager;

public class ShapeFactory {

	public static GradientDrawable createRoundRect(int color, float radius) {
		GradientDrawable btn = new GradientDrawable();
		btn.setShape(GradientDrawable.RECTANGLE);
		btn.setColor(color);
		// One radius in pixels is applied to all four corners.
		btn.setCornerRadius(radius);
		return btn;
	}

	public static GradientDrawable createStrokedRoundRect(int color, int strokeColor, int strokeWidth,
														  float radius) {
		GradientDrawable btn = new GradientDrawable();
		btn.setShape(GradientDrawable.RECTANGLE);
		btn.setColor(color);
		btn.setCornerRadius(radius);
		// strokeWidth is in dp and converted here, while radius stays in pixels.
		btn.setStroke(dpToPx(strokeWidth), strokeColor);
		return btn;
	}

    private static int dpToPx(float dp) {
        Context context = CacheManager.requireInstance().getAppContext();
        return DisplayUtils.dpToPx(context, dp);
    }

	public static GradientDrawable createRadialGradient(int color, int radius) {
		GradientDrawable sd = new GradientDrawable();
		// No gradient type or color array is set, so the shape is filled with the single color.
		sd.setShape(GradientDrawable.OVAL);
		sd.setColor(color);
		sd.setGradientRadius(radius);
		return sd;
	}

	public static GradientDrawable createRoundRectWithRadii(int color, float[] radii) {
		GradientDrawable btn = new GradientDrawable();
		btn.setShape(GradientDrawable.RECTANGLE);
		btn.setColor(color);
		// radii takes two values, x and y, per corner, eight in total, in the order top-left,
		// top-right, bottom-right, bottom-left.
		btn.setCornerRadii(radii);
		return btn;
	}

	public static StateListDrawable createStateDrawable(Drawable pressed, Drawable other) {
		StateListDrawable stateDrawable = new StateListDrawable();
		// A StateListDrawable uses the first entry whose states match, so the empty catch-all must
		// be added last. A focused view shows the pressed drawable too.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);// pressed
		stateDrawable.addState(new int[] { android.R.attr.state_focused }, pressed);// focused
		stateDrawable.addState(new int[] {}, other);// other
		return stateDrawable;
	}

	public static StateListDrawable createStateDrawableFromStates(int[] states,
			Drawable[] drawables) {
		if (states.length != drawables.length) {
			throw new RuntimeException("state size must equals to drawables size");
		}
		StateListDrawable stateDrawable = new StateListDrawable();
		// Index 0 is the default and states[0] is never used. For example states {0, pressed,
		// selected} with drawables {n, p, s} maps pressed to p, selected to s and everything else
		// to n. Empty arrays pass the length check, then fail with ArrayIndexOutOfBoundsException
		// at drawables[0].
		if (drawables.length > 1) {
			for (int i = 1; i < states.length; i++) {
				stateDrawable.addState(new int[] { states[i] }, drawables[i]);
			}
		}
		stateDrawable.addState(new int[] {}, drawables[0]);
		return stateDrawable;
	}
}
