/*
 * Builds a title row with white text and a close icon on the right, all in code and all at
 * construction. initView adds three children to a horizontal row whose only background is a shape
 * with rounded top corners. Callers later change the text through setTitle or getTitleTextView and
 * give the close area its behaviour through getRightButtonL.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

/**
 * 标题栏
 *
 */
public class TextTitleView extends BaseLview{

    private TextView titleText;
    private LinearLayout rightButtonLayout;
    /**
     * Set before initView, so the add helpers build their children from it.
     */
    private Context context;

    public TextTitleView(Context context, ResourceLoader mxGet) {
        super(context, mxGet);
        this.context =context;
        initView();
    }

    private void addTitleLayout(){
        LinearLayout titleLayout = new LinearLayout(context);
        // The title has wrap width and no weight, so the filler and close area split the remaining
        // width and the title stays near the middle.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);


        // Setting the margin after setLayoutParams still works because the object is shared. It
        // pushes the title 33dp down inside the 55dp bar, leaving 22dp for the text.
        titleParams.topMargin = dpToPx(33);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels, so this is 15 sp.
        titleText.setTextSize(15);

        titleLayout.addView(titleText);
        this.addView(titleLayout);
    }

    private void addRightButton(){
        rightButtonLayout = new LinearLayout(context);
        rightButtonLayout.setClickable(true);
        // -1 is MATCH_PARENT. Weight 1 matches the centre filler's weight, keeping the two sides
        // balanced.
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        rightLayoutParams.weight = 1;
        rightButtonLayout.setLayoutParams(rightLayoutParams);
        // The close icon is pinned to the top-right corner, 11dp in from each edge.
        rightButtonLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
        //添加X标志
        ImageView dfldImg = new ImageView(context);
        dfldImg.setImageDrawable(getDrawable("close.png"));
        // At a density of 2 the close icon is 24 px square and sits 22 px from the top and right.
        LinearLayout.LayoutParams dfldParams = new LinearLayout.LayoutParams(dpToPx(12),dpToPx(12));
        dfldParams.rightMargin = dpToPx(11);
        dfldParams.topMargin = dpToPx(11);
        dfldImg.setLayoutParams(dfldParams);

        rightButtonLayout.addView(dfldImg);
        this.addView(rightButtonLayout);
    }

    private void addCenterLayout(){
        LinearLayout centerLayout = new LinearLayout(context);
        // For example, in a 600 px row with a 100 px title, each weighted side asks for 600, for a
        // total of 1300; the 700 px overshoot is split equally, so each side gets 600 - 350 = 250
        // px and the title sits in the middle.
        LinearLayout.LayoutParams caretParams = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        caretParams.weight = 1;
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setLayoutParams(caretParams);
        this.addView(centerLayout);
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        //标题背景
        int r = dpToPx(5);
        // The 5 dp radius fills only the top-left and top-right entries.
        float[] radii = new float[]{r, r, r, r, 0, 0, 0, 0};
        // The transparent fill lets the panel's own rounded background show through the title bar.
        ContextUtils.setBackground(this, ShapeFactory.createRoundRectWithRadii(Color.TRANSPARENT, radii));

        // The add order is the left-to-right order: filler, title, close area.
        addCenterLayout();

        addTitleLayout();

        addRightButton();

    }

    /**
     * Callers set the ID and click listener on this close area.
     */
    public LinearLayout getRightButtonL(){
        return this.rightButtonLayout;
    }

    /**
     * Gives direct access for styling beyond setTitle; it is the same view that setTitle writes
     * to.
     */
    public TextView getTitleTextView(){
        return titleText;
    }

    /**
     * 直接替换标题
     */
    public void setTitle(String title){
        // Guards against calls made before initView has created the view.
        if(titleText!=null){
            titleText.setText(title);
        }
    }

    private void addLeftLayout(){
    }
}
