/*
 * TextView that wraps and draws text one character at a time with its own Paint, adding an extra
 * gap after most non-ASCII characters. onMeasure calls countLines, which reads the line-spacing
 * multiplier, computes contentWidth from the measured width minus padding and margins, and counts
 * wrapped lines. onDraw repeats the same wrapping walk using those fields, so a measure pass must
 * come before drawing. colorIndex holds character ranges that isInColorRange tests against.
 */
package com.evvivan.sdk.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("AppCompatCustomView")
public class XRTextView extends TextView {

    private final String namespace = "http://schemas.android.com/apk/res/android";

    private String text;
    private float textSize;
    private int textColor;
    private float paddingLeft;
    private float paddingRight;
    private float marginLeft;
    private float marginRight;

    /**
     * textPaint draws the text; highlightPaint has the same size but is blue.
     */
    private Paint textPaint = new Paint();
    private Paint highlightPaint = new Paint();
    /**
     * Extra pixels added after each non-ASCII character except the five punctuation marks excluded
     * in onDraw and countLines.
     */
    private float spacing = 0;

    /**
     * Width available for characters; countLines sets it during measure and onDraw reads it.
     */
    private float contentWidth;
    private JSONArray colorIndex;

    /**
     * Multiplier applied to textSize for each line's height and baseline; countLines overwrites it
     * from the TextView when it can.
     */
    private float lineSpacing = 1.3f;

    // 构造函数
    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.text = attrs.getAttributeValue(namespace, "text");
        TypedArray dimensions = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.paddingLeft, android.R.attr.paddingRight});
        // Size and padding come from resolved dimensions, with size defaulting to 10 dp, while
        // color and margins are read as raw integer attribute values.
        this.textSize = dimensions.getDimension(0, dpToPx(context, 10));
        this.textColor = attrs.getAttributeIntValue(namespace, "textColor", Color.rgb(255, 98, 17));
        this.paddingLeft = dimensions.getDimension(1, 0);
        this.paddingRight = dimensions.getDimension(2, 0);
        dimensions.recycle();
        this.marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
        this.marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);

        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);

        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setTextSize(this.textSize);
        this.highlightPaint.setColor(Color.BLUE);
    }

    // 构造函数
    public XRTextView(Context context, float textSize, int textColor,
                      float paddingLeft, float paddingRight,
                      float marginLeft, float marginRight) {
        super(context);

        this.textSize = textSize;
        this.textColor = textColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;

        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(textColor);
        this.textPaint.setAntiAlias(true);

        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setTextSize(textSize);
        this.highlightPaint.setColor(Color.BLUE);
    }

    // dp转px工具
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 获取颜色索引
    public JSONArray getColorIndex() {
        return colorIndex;
    }

    // 获取行间距
    public float getMYLineSpacing() {
        return lineSpacing;
    }

    // 获取字体大小
    public float getMYTextSize() {
        return textSize;
    }

    // 获取间距
    public float getSpacing() {
        return spacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = "" + getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        int line = 0;
        float lineWidth = 0;

        char[] chars = text.toCharArray();
        for (int idx = 0, length = chars.length; idx < length; idx++) {
            char word = chars[idx];
            float wordWidth = textPaint.measureText(chars, idx, 1);

            if (word == '\n') {
                line++;
                lineWidth = 0;
                continue;
            }

            // Wrapping happens before drawing when the character does not fit: with contentWidth
            // 100 and 80 already used, a 30 px character starts a new line at x = paddingLeft.
            if (contentWidth - lineWidth < wordWidth) {
                line++;
                lineWidth = 0;
            }

            float x = paddingLeft + lineWidth;
            float y = (line + 1) * textSize * lineSpacing;

            canvas.drawText(chars, idx, 1, x, y, textPaint);

            // The extra gap is added after drawing, so it only shifts later characters. ASCII
            // characters and the listed marks (enumeration comma, full-width comma, ideographic
            // full stop, full-width colon and full-width exclamation mark) get no gap.
            if (word > 127 && word != '\u3001' && word != '\uff0c'
                    && word != '\u3002' && word != '\uff1a' && word != '\uff01') {
                wordWidth += spacing;
            }

            lineWidth += wordWidth;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // countLines returns the index of the last line, so one is added. With three lines,
        // textSize 30 and spacing 1.3, the height is (int)(3 × 30 × 1.3 + 10) = 127; the width
        // measured by TextView is kept.
        int lineCount = countLines() + 1;
        int height = (int) (lineCount * (int) textSize * lineSpacing + 10);

        this.setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void setColorIndex(JSONArray colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setMYLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setMYTextSize(float textSize) {
        this.textSize = textSize;

        this.textPaint.setTextSize(textSize);
        this.highlightPaint.setTextSize(textSize);
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    // 是否在颜色范围内
    public boolean isInColorRange(int index) throws JSONException {
        if (colorIndex == null) {
            return false;
        }

        for (int i = 0; i < colorIndex.length(); i++) {
            JSONArray item = colorIndex.getJSONArray(i);

            int begin = item.getInt(0);
            // Each entry is a [begin, end) pair, so [3, 6] matches indices 3, 4 and 5. A null
            // colorIndex matches nothing, and a malformed entry throws JSONException.
            int end = item.getInt(1) - 1;

            if (index >= begin && index <= end) {
                return true;
            }
        }

        return false;
    }

    // 计算行数
    private int countLines() {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                // On API 16 and above the multiplier comes from the TextView. Older versions try a
                // field by reflection, and on any failure the previous lineSpacing stays.
                lineSpacing = getLineSpacingMultiplier();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field lineSpacingField = getClass().getDeclaredField("LineSpacing");
                lineSpacingField.setAccessible(true);
                lineSpacing = lineSpacingField.getFloat(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // contentWidth must be set before the walk below, which wraps by the same rules as onDraw
        // so that the count matches what gets drawn.
        contentWidth = getMeasuredWidth() - paddingLeft - paddingRight - marginLeft - marginRight;

        text = "" + getText();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        int line = 0;
        float lineWidth = 0;

        char[] chars = text.toCharArray();
        for (int idx = 0, length = chars.length; idx < length; idx++) {
            char word = chars[idx];
            float wordWidth = textPaint.measureText(chars, idx, 1);

            if (word == '\n') {
                line++;
                lineWidth = 0;
                continue;
            }

            if (contentWidth - lineWidth < wordWidth) {
                line++;
                lineWidth = 0;
            }

            if (word > 127 && word != '\u3001' && word != '\uff0c'
                    && word != '\u3002' && word != '\uff1a' && word != '\uff01') {
                wordWidth += spacing;
            }

            lineWidth += wordWidth;
        }

        return line;
    }

}
