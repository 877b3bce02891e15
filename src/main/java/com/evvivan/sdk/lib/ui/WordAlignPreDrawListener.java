/*
 * Recomputes the height of a WordAlignTextView through updateHeight before every draw; returning
 * true lets that draw go ahead.
 */
package com.evvivan.sdk.lib.ui;

import android.view.ViewTreeObserver;

class WordAlignPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final WordAlignTextView view;

    WordAlignPreDrawListener(WordAlignTextView wordAlignTextView)
    {
        view = wordAlignTextView;
    }

    @Override
    public boolean onPreDraw()
    {
        view.updateHeight();
        return true;
    }
}
