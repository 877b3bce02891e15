/*
 * TextView that draws its own text line by line. Every line except the last, and except lines
 * ending in a newline, is stretched to the measured width by spreading the leftover space evenly
 * between characters. onDraw takes line starts and ends from the TextView's Layout, measures each
 * slice, and hands justifiable lines to drawJustifiedLine. The baseline and lineWidth fields are
 * shared between the two methods during a draw.
 */
package com.evvivan.sdk.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class JustifyTextView extends TextView {

    public static final String SPACE = " ";

    private int baseline;

    private int lineWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context) {
        super(context);
    }

    /**
     * interval is the gap added after each character: a 300 px line whose 11 characters measure
     * 280 px in total gets (300 - 280) / 10 = 2 px per gap.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStartIndex, String line, float elementWidth) {
        float x = 0;
        // A line longer than three characters that starts with two ASCII spaces is drawn as one
        // space at the left, and both spaces are removed before the spacing is computed.
        if (isIndented(lineStartIndex, line)) {
            canvas.drawText(SPACE, x, this.baseline, getPaint());
            x += StaticLayout.getDesiredWidth(SPACE, getPaint());
            line = line.substring(2);
        }

        int spaceCount = line.length() - 1;
        float interval = (lineWidth - elementWidth) / spaceCount;

        int index = 0;
        // Two leading ideographic spaces are drawn together at their natural width, so the indent
        // gets no added interval.
        if (line.length() > 2 && (line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000')) {
            index = 2;
            String subText = line.substring(0, 2);
            float skipWidth = StaticLayout.getDesiredWidth(subText, getPaint());
            canvas.drawText(subText, x, this.baseline, getPaint());
            x += skipWidth;
        }

        for (; index < line.length(); index++) {
            String currentString = String.valueOf(line.charAt(index));
            float currentWidth = StaticLayout.getDesiredWidth(currentString, getPaint());
            canvas.drawText(currentString, x, this.baseline, getPaint());
            x += (currentWidth + interval);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Each draw re-reads the width and restarts the baseline at the text size, so the first
        // line sits one text size below the top.
        this.lineWidth = getMeasuredWidth();

        String lastContent = getText().toString();
        baseline = 0;
        baseline += getTextSize();

        Layout mLayout = getLayout();
        // With no Layout there are no line breaks yet, so nothing is drawn; super.onDraw is never
        // called, so this method alone paints the text.
        if (mLayout == null) {
            return;
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        final float fontHeight = (float) Math.ceil(fm.descent - fm.ascent);
        // The line advance follows the Layout's spacing: a font height of 21 with multiplier 1.5
        // and extra 4 gives (int)(31.5 + 4) = 35.
        int lineHeight = (int) (fontHeight * mLayout.getSpacingMultiplier() + mLayout.getSpacingAdd());

        int mLineCount = mLayout.getLineCount();
        for (int i = 0; i < mLineCount; i++) {
            int lineStartIndex = mLayout.getLineStart(i);
            int lineEndIndex = mLayout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(lastContent, lineStartIndex, lineEndIndex, getPaint());
            String line = lastContent.substring(lineStartIndex, lineEndIndex);

            if (i < mLineCount - 1) {
                if (needsJustify(line)) {
                    drawJustifiedLine(canvas, lineStartIndex, line, width);
                } else {
                    canvas.drawText(line, 0, baseline, paint);
                }
            } else {
                canvas.drawText(line, 0, baseline, paint);
            }
            baseline += lineHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private boolean isIndented(int lineIndex, String content) {
        if (content.length() > 3) {
            return content.charAt(0) == ' ' && content.charAt(1) == ' ';
        }
        return false;
    }

    private boolean needsJustify(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }

        return text.charAt(text.length() - 1) != '\n';
    }

}
