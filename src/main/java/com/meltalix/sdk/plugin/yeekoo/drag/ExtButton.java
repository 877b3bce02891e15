/*
 * Builds a clickable, transparent vertical column with a 32 dp icon over a small 10 sp label, both
 * centred. The icon and label are fixed when the button is built.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.utils.DisplayUtils;

/**
 * Vertical, centred column with the icon above the label. The label sits in a fixed 20 x 13 dp
 * box, so only very short text fits.
 */
public class ExtButton extends LinearLayout {
    private TextView labelView;
    private ImageView iconView;
    private Drawable icon;
    private String label;

    public ExtButton(Context context, Drawable icon, String label) {
        super(context);

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(0x00000000);
        this.setClickable(true);
        this.icon = icon;
        this.label = label;
        LayoutParams lp = new LayoutParams(DisplayUtils.dpToPx(context, 32.0F), DisplayUtils.dpToPx(context, 32.0F));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.iconView = new ImageView(context);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is set as the background, so it stretches to the 32 dp box on its own; the
        // FIT_XY scale type only affects an image drawable, and none is set.
        this.iconView.setBackgroundDrawable(icon);
        this.addView(this.iconView, lp);
        lp = new LayoutParams(DisplayUtils.dpToPx(context, 20.0F), DisplayUtils.dpToPx(context, 13.0F));

        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.labelView = new TextView(context);
        this.labelView.setText(label);
        // The single-argument setTextSize uses sp units, so the text scales with the user's font
        // size. The text can be clipped by the fixed 13 dp label height.
        this.labelView.setTextSize(10.0F);
        this.labelView.setGravity(Gravity.CENTER);
        this.addView(this.labelView, lp);
    }
}
