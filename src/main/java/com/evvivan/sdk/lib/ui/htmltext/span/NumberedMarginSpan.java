/*
 * Indents a paragraph by the width of an "N. " marker and draws that marker on the paragraph's
 * first line only, which yields a numbered list inside a TextView.
 */
package com.evvivan.sdk.lib.ui.htmltext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

/**
 * 自定义LeadingMarginSpan，在段首绘制序号
 */
public class NumberedMarginSpan implements LeadingMarginSpan {

    private final String marker;
    private final int markerWidth;

    /**
     * The marker is built and measured once with the given paint. For example, index 3 gives "3.
     * ", and every line of the paragraph is indented by that string's measured width, so wrapped
     * lines line up under the text rather than under the number.
     */
    public NumberedMarginSpan(TextPaint paint, int index) {
        marker = Integer.toString(index).concat(". ");
        markerWidth = (int) paint.measureText(marker);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return markerWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start,
                                  int end, boolean first, Layout layout) {
        if (text instanceof Spanned) {
            Spanned s = (Spanned) text;
            int spanstart = s.getSpanStart(this);
            // drawLeadingMargin runs for every line the span covers. Only the line whose start
            // equals the span's start gets the number, so continuation lines leave the margin
            // blank.
            if (spanstart == start) {
                c.drawText(marker, x, baseline, p);
            }
        }
    }
}
