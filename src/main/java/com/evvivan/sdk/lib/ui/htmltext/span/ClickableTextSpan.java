/*
 * Makes a stretch of text tappable and forwards each tap, with the stored context and text, to an
 * HtmlLinkListener set after construction. With no listener the tap is ignored, and drawing keeps
 * ClickableSpan's default link style.
 */
package com.evvivan.sdk.lib.ui.htmltext.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvivan.sdk.lib.ui.htmltext.HtmlLinkListener;

public class ClickableTextSpan extends ClickableSpan {

    private Context context;
    private HtmlLinkListener listener;
    private String text;

    public ClickableTextSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void setListener(HtmlLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(context, text);
        }
    }

}
