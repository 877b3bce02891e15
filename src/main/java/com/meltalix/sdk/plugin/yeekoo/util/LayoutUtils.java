/*
 * One helper that wraps a view in a fixed-size RelativeLayout and centres it.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutUtils {

    /**
     * A width x height RelativeLayout holding child in its centre; the child gets
     * RelativeLayout.LayoutParams that callers may resize.
     */
    public static RelativeLayout createCenteredLayout(Context context, View child, int width, int height) {
        RelativeLayout layout = new RelativeLayout(context);
        // width and height are passed through unchanged, as pixel sizes or
        // MATCH_PARENT/WRAP_CONTENT constants.
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred on both axes: in a 300 x 200 layout, a 100 x 50 child sits at 100, 75.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(child, params);
        return layout;
    }
}
