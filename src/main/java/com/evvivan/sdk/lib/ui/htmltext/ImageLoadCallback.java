package com.evvivan.sdk.lib.ui.htmltext;

import android.graphics.Bitmap;

/**
 * Binds one image load to its holder. Both outcomes are posted through
 * HtmlImageGetter.runOnUiThread before the text view is touched.
 */
class ImageLoadCallback
    implements ImageLoader.LoadCallback
{

    final HtmlImageGetter.DrawableHolder target;
    final HtmlImageGetter frame;

    ImageLoadCallback(HtmlImageGetter frame, HtmlImageGetter.DrawableHolder target)
    {
        this.frame = frame;
        this.target = target;
    }

    @Override
    public void onLoaded(Bitmap bitmap)
    {
        HtmlImageGetter.runOnUiThread(frame, new ImageLoadedRunnable(this, bitmap));
    }

    @Override
    public void onLoadFailed()
    {
        HtmlImageGetter.runOnUiThread(frame, new PlaceholderRunnable(this));
    }
}
