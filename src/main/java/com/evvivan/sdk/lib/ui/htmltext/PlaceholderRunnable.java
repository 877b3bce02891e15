/*
 * Stores the loader's error drawable, not its placeholder, in the holder with the flag false, then
 * re-sets the text to lay it out.
 */
package com.evvivan.sdk.lib.ui.htmltext;

class PlaceholderRunnable
    implements Runnable
{

    final ImageLoadCallback owner;

    PlaceholderRunnable(ImageLoadCallback callback)
    {
        owner = callback;
    }

    @Override
    public void run()
    {
        owner.target.setDrawable(owner.getter.imageLoader.getErrorDrawable(), false);
        owner.getter.textView.setText(owner.getter.textView.getText());
    }
}
