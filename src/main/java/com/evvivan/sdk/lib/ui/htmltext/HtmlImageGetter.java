/*
 * Holds the TextView and ImageLoader used for the images of HTML text; work finished elsewhere
 * returns to the view's thread by posting to the TextView.
 */
package com.evvivan.sdk.lib.ui.htmltext;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Loads the images of HTML text through an ImageLoader into the holders of a TextView.
 */
public class HtmlImageGetter {
    final TextView textView;
    final ImageLoader imageLoader;

    public HtmlImageGetter(TextView textView, ImageLoader imageLoader) {
        this.textView = textView;
        this.imageLoader = imageLoader;
    }

    static void runOnUiThread(HtmlImageGetter getter, Runnable r) {
        // View.post runs the runnable on the UI thread through the view's handler.
        getter.textView.post(r);
    }

    /**
     * The drawable shown for one image; loaded tells a loaded bitmap from the error drawable.
     */
    static class DrawableHolder {
        Drawable drawable;
        boolean loaded;

        void setDrawable(Drawable drawable, boolean loaded) {
            this.drawable = drawable;
            this.loaded = loaded;
        }
    }
}
