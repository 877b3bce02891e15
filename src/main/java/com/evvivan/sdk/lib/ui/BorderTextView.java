/*
 * TextView that outlines itself with a one-pixel rectangle in borderColor, then draws its text on
 * top. The border is black unless a color is passed to the constructor.
 */
package com.evvivan.sdk.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({ "DrawAllocation", "AppCompatCustomView" })
public class BorderTextView extends TextView {

    private int borderColor = Color.BLACK;
    private int borderWidth = 1;

    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, int color) {
        super(context);
        this.borderColor = color;
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();

        paint.setColor(this.borderColor);

        // The right and bottom edges are inset by borderWidth so they stay inside the view: for a
        // 100×40 view the lines run at x=99 and y=39. super.onDraw comes last, so the text paints
        // over the border.
        canvas.drawLine(0, 0, this.getWidth() - this.borderWidth, 0, paint);
        canvas.drawLine(0, 0, 0, this.getHeight() - this.borderWidth, paint);
        canvas.drawLine(this.getWidth() - this.borderWidth, 0, this.getWidth()
                - this.borderWidth, this.getHeight() - this.borderWidth, paint);
        canvas.drawLine(0, this.getHeight() - this.borderWidth,
                this.getWidth() - this.borderWidth, this.getHeight()
                        - this.borderWidth, paint);

        super.onDraw(canvas);
    }

}
