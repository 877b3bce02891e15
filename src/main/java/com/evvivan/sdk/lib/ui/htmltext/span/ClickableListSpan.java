/*
 * Makes a stretch of text tappable. A tap passes the whole list of strings and the index of the
 * tapped item to the listener, so one handler can act on that item in the context of its group.
 * The text is drawn in the paint's link color with no underline.
 */
package com.evvivan.sdk.lib.ui.htmltext.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvivan.sdk.lib.ui.htmltext.HtmlLinkListener;

import java.util.List;

/**
 * 描述：指定字符串集合，并指定要点击的那个项
 */
public class ClickableListSpan extends ClickableSpan {

    private HtmlLinkListener listener;
    private Context context;
    private List<String> texts;
    private int index;

    public ClickableListSpan(Context context, List<String> texts, int index) {
        this.context = context;
        this.texts = texts;
        this.index = index;
    }

    public void setListener(HtmlLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Until setListener is called, a tap does nothing.
        if (listener != null) {
            listener.onLinkClick(context, texts, index);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor); // 设置链接颜色
        ds.setUnderlineText(false); // 去掉超链接的下划线
    }

}
