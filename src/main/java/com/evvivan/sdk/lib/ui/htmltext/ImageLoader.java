/*
 * Source of images for HTML text. load fetches a URL and reports through LoadCallback, while the
 * other methods supply fallback drawables, a cache flag and a width.
 */
package com.evvivan.sdk.lib.ui.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoader
{
    public interface LoadCallback
    {

        void onLoaded(Bitmap bitmap);

        void onLoadFailed();
    }


    Drawable getErrorDrawable();

    Drawable getPlaceholder();

    boolean isCacheable();

    int getMaxWidth();

    void load(String url, LoadCallback callback);
}
