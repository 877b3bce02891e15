/*
 * Builds a horizontal title bar from three equal-weight parts: an empty spacer, a centred logo
 * followed by an initially blank text view, and a close area. The close area's 12dp X icon sits in
 * its top-right corner. Owners use getRightButtonL to reach the clickable close area and setTitle
 * to fill in the text.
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
public class TitleView extends BaseLview{

    private TextView titleText;
    private LinearLayout rightButtonLayout;
    private Context context;

    public TitleView(Context context, ResourceLoader mxGet) {
        super(context, mxGet);
        this.context =context;
        initView();
    }

    private void addLogoLayout(){
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -1);
        // -1 is MATCH_PARENT; with all three parts at match-parent width and weight 1,
        // LinearLayout shares the negative leftover space equally, so each part gets a third,
        // about 111.7dp of a 335dp bar.
        titleParams.weight = 1;
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setLayoutParams(titleParams);

        //logo
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(getDrawable("title_logo.png"));
        LinearLayout.LayoutParams logoparam = new LinearLayout.LayoutParams(-1,-1);
        logo.setLayoutParams(logoparam);
        titleLayout.addView(logo);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleLayout.addView(titleText);
        this.addView(titleLayout);
    }

    private void addCloseButton(){
        rightButtonLayout = new LinearLayout(context);
        // The whole right third is clickable, not just the 12dp icon, so taps anywhere in that
        // area count.
        rightButtonLayout.setClickable(true);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        rightLayoutParams.weight = 1;
        rightButtonLayout.setLayoutParams(rightLayoutParams);
        rightButtonLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
        //添加X标志
        ImageView dfldImg = new ImageView(context);
        dfldImg.setImageDrawable(getDrawable("close.png"));
        LinearLayout.LayoutParams dfldParams = new LinearLayout.LayoutParams(dpToPx(12),dpToPx(12));
        // Together with the RIGHT|TOP gravity of its layout, the icon sits 11dp from the top edge
        // and 11dp from the right edge.
        dfldParams.rightMargin = dpToPx(11);
        dfldParams.topMargin = dpToPx(11);
        dfldImg.setLayoutParams(dfldParams);

        rightButtonLayout.addView(dfldImg);
        this.addView(rightButtonLayout);
    }

    private void addCenterLayout(){
        LinearLayout centerLayout = new LinearLayout(context);
        // This empty spacer fills the first third, so the logo layout lands in the middle.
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
        // Eight radii as x,y pairs per corner in the usual order starting top-left; only the first
        // four are r, so only the top two corners are rounded.
        float[] radii = new float[]{r, r, r, r, 0, 0, 0, 0};
        ContextUtils.setBackground(this, ShapeFactory.createRoundRectWithRadii(Color.TRANSPARENT, radii));

        // The call order sets the left-to-right placement: spacer, logo, close area.
        addCenterLayout();

        addLogoLayout();

        addCloseButton();

    }

    public LinearLayout getRightButtonL(){
        return this.rightButtonLayout;
    }

    /**
     * 直接替换标题
     */
    public void setTitle(String title){
        // Does nothing while the text view is null.
        if(titleText!=null){
            titleText.setText(title);
        }
    }

    private void addLeftLayout(){
    }
}
