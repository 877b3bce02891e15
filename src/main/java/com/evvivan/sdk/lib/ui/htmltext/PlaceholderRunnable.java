package com.evvivan.sdk.lib.ui.htmltext;

/**
 * Failure path: puts the loader's error drawable in the holder and re-sets the text so it is
 * redrawn.
 */
class PlaceholderRunnable
    implements Runnable
{

    final ImageLoadCallback owner;

    PlaceholderRunnable(ImageLoadCallback imageloadcallback)
    {
        owner = imageloadcallback;
    }

    @Override
    public void run()
    {
        owner.target.setDrawable(owner.frame.imageLoader.getErrorDrawable(), false);
        owner.frame.textView.setText(owner.frame.textView.getText());
    }
}
