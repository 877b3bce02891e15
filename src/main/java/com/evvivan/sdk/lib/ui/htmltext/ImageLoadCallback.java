/*
 * Receives the outcome of one ImageLoader.load call for one DrawableHolder. On success it passes
 * an ImageLoadedRunnable to HtmlImageGetter.runOnUiThread, and on failure a PlaceholderRunnable,
 * so both results update the holder and text through the getter.
 */
package com.evvivan.sdk.lib.ui.htmltext;

import android.graphics.Bitmap;

class ImageLoadCallback
    implements ImageLoader.LoadCallback
{

    final HtmlImageGetter.DrawableHolder target;
    final HtmlImageGetter getter;

    ImageLoadCallback(HtmlImageGetter getter, HtmlImageGetter.DrawableHolder target)
    {
        this.getter = getter;
        this.target = target;
    }

    @Override
    public void onLoaded(Bitmap bitmap)
    {
        HtmlImageGetter.runOnUiThread(getter, new ImageLoadedRunnable(this, bitmap));
    }

    @Override
    public void onLoadFailed()
    {
        HtmlImageGetter.runOnUiThread(getter, new PlaceholderRunnable(this));
    }
}
