/*
 * Turns a loaded bitmap into a BitmapDrawable using the text view's resources and stores it in the
 * holder with the flag true, where the failure path passes false.
 */
package com.evvivan.sdk.lib.ui.htmltext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class ImageLoadedRunnable
    implements Runnable
{

    final Bitmap bitmap;
    final ImageLoadCallback owner;

    ImageLoadedRunnable(ImageLoadCallback callback, Bitmap loadedBitmap)
    {
        owner = callback;
        bitmap = loadedBitmap;
    }

    @Override
    public void run()
    {
        BitmapDrawable drawable = new BitmapDrawable(owner.getter.textView.getResources(), bitmap);
        owner.target.setDrawable(drawable, true);
        // Re-setting the text forces the view to lay out the new image
        owner.getter.textView.setText(owner.getter.textView.getText());
    }
}
