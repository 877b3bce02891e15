/*
 * TextView that lays text out on a fixed grid. Every character gets the width of one CJK ideograph
 * plus lineSpacingExtra, each line holds a whole number of such cells, and onDraw paints the
 * characters one by one at those positions. updateHeight computes the cell width, characters per
 * line and line count from the current width and text, then resizes the view. onDraw reads those
 * fields, so updateHeight must run with a non-zero width before text is drawn. setMaxLines only
 * caps the rows that onDraw paints.
 */
package com.evvivan.sdk.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class WordAlignTextView extends TextView {
	
	private int bottom;
	private int top;
	private int right;

	private boolean justify = true;
	
	private int columnCount;// 列数
	int maxLines;
	private float textSize;//字体大小
	private float lineHeight;

	private int left;
	private char[] chars;//显示的文字
	private float  lineSpacingExtra; //字间距
	private float   charWidth; //单个字符的宽度
	private int  charsPerLine; //每行的字符数
	private int  lineCount;	//总的行数

	// 构造函数
	public WordAlignTextView(Context context) {
		this(context, null);
	}

	// 构造函数
	public WordAlignTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 构造函数
	public WordAlignTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		getViewTreeObserver().addOnPreDrawListener(new WordAlignPreDrawListener(this));
	}

	// 是否包含中文字符
	public static boolean containsChinese(String str) {
		// Returns true if any character lies in the basic CJK Unified Ideographs range
		// U+4E00–U+9FA5; an empty string gives false.
		boolean result = false;

		for (int i = 0; i < str.length(); i++) {
			final char c = str.charAt(i);
			if (c >= 0x4e00 && c <= 0x9fa5) {
				result = true;
			}
		}

		return result;
	}

	// 更新控件高度
	public void updateHeight(){
		//获得设置的文字大小
		textSize   		    = getTextSize();
		this.lineHeight     = getLineHeight();

		left  	  = 0;
		right 	  = this.getWidth();
		top 	  = 0;

		int   width = right -left;
		String text = this.getText().toString();
		
		if (!TextUtils.isEmpty(text) && justify) {
			chars = text.toCharArray();
			TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
			//计算的分辩率
			textPaint.density = getResources().getDisplayMetrics().density;
			textPaint.setTextSize(textSize);
			// Every character uses the measured width of one ideograph, so Latin letters get the
			// same cell. For example, width 300 with a 40 px cell gives 7 characters per line, and
			// 20 characters give 20/7 = 2 lines plus 1 for the remainder of 6, so lineCount is 3.
			charWidth = textPaint.measureText("\u4e00") + lineSpacingExtra;
			charsPerLine = (int)(width/charWidth);
			// A cell wider than the view leaves the earlier values untouched and skips the resize.
			if (charsPerLine == 0) {
				return;
			}

			lineCount = chars.length / charsPerLine;
			if (chars.length%charsPerLine > 0) {
				lineCount++;
			}

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
			// The height reserves two extra line heights beyond the text, plus padding and
			// vertical margins; the cast requires the layout params to be MarginLayoutParams.
			int  h =  (int) (lineCount * lineHeight + 2*lineHeight + getPaddingBottom() + getPaddingTop() + params.bottomMargin + params.topMargin);
			this.setHeight(h);
		}
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	bottom = getBottom();
    	
    	int line = lineCount;
    	// A maxLines of zero means no cap.
    	if (maxLines != 0 && lineCount > maxLines) {
    		line = maxLines;
    	}
    	
    	for (int index = 0; index  < line; index++) {
    			try {
    				int y;
    				int end;
    				int x	 = left;
    				
    				//列
    				int start = index * 1 * charsPerLine;
    				end   = start + charsPerLine;
    				// The last row may be short, so end is clamped to the array length.
    				if (end > chars.length) {
    					end = chars.length;
    					y = (int) (top + lineHeight);
    					top += lineHeight;
    				} else {
    					y = (int) (top + lineHeight);
    					top += lineHeight;
    				}
    					for (int i = start; i < end; i++) {
    						String s = String.valueOf(chars[i]);
    						canvas.drawText(s,x, y, getPaint());
    						x += charWidth;
    					}
    				
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    	}
    }
    
    /**
     * Spaces become U+3000, and the other printable chars below 127 shift by 65248 into the
     * full-width forms; control chars stay. For example 'A' (65) becomes 65313.
     */
    public static String toFullWidth( String input ) {  
       char[] c = input.toCharArray();  
       for ( int i = 0; i <c.length; i++ ) {  
             if ( c[i] == ' ' ) {    
               c[i] = (char) 12288;    
             }  
             
             else if ( c[i] > 32 && c[i] <127 ){  
               c[i] = (char) (c[i] + 65248);  
             }  
        }  
       
       return new String(c);  
    }
    
	public void setLineSpacingExtra(int extra) {
		this.lineSpacingExtra = extra;
	}

	@Override
	public void setMaxLines(int maxLines){
		this.maxLines = maxLines;
	}

}
