/*
 * Vertical layout for the agreement dialog, built entirely in code: a title view, a content
 * TextView, and a row of two bordered buttons. The constants are the ids AgreementDialog uses to
 * find the content view and the buttons and to tell their clicks apart.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.ui.BorderTextView;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

public class AgreementView extends BaseLview {
    /**
     * These ids are looked up from this view, so they only need to differ from each other within
     * it.
     */
    public static final int CONTENT_ID = 1;
    public static final int CANCEL_ID = 2;
    public static final int AGREE_ID = 3;
    private ResourceLoader helper;
    private Context context;


    public AgreementView(Context context, ResourceLoader helper) {
        super(context, helper);
        this.context = context;
        this.helper = helper;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Fixed width of 335 dp (327 plus 8); height wraps the content.
        setLayoutParams(new LayoutParams(dpToPx(327 + 8), LayoutParams.WRAP_CONTENT));
        int black = 0xff333333;
        // Background is a rounded rectangle with 5 dp corners.
        ContextUtils.setBackground(this, ShapeFactory.createRoundRect(black, dpToPx(5)));
        addTitle();
        addContent();
        addButtons();
    }

    private void addContent() {
        TextView content = new TextView(context);
        content.setId(CONTENT_ID);
        content.setTextColor(Color.WHITE);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 18 dp (8 plus 10) margin on each side of the content text.
        lp3.leftMargin = dpToPx(8 + 10);
        lp3.rightMargin = dpToPx(8 + 10);
        addView(content, lp3);
    }

    private void addTitle() {
        LayoutParams titleLP = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(55));
        AgreementTitleView titleView = new AgreementTitleView(context, helper);
        addView(titleView, titleLP);
    }

    private void addButtons() {
        LinearLayout buttons = new LinearLayout(context);
        LayoutParams buttonLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 72 dp (25 plus 47) gap above the button row.
        buttonLP.topMargin = dpToPx(25 + 47);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        // The row keeps LinearLayout's default horizontal orientation, so cancel, added first,
        // sits left of agree.
        TextView cancelButton = new BorderTextView(context, Color.parseColor("#FFFFFFFF"));
        cancelButton.setId(CANCEL_ID);
        cancelButton.setText(getString("cancel"));
        cancelButton.setEnabled(true);
        cancelButton.setClickable(true);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        cancelButton.setGravity(Gravity.CENTER);

        // Each button is 46 dp tall (15 plus 16 plus 15). Both use MATCH_PARENT width with weight
        // 1, and the negative leftover space is split equally, so each button gets half the row.
        LinearLayout.LayoutParams cancelLP = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(15 + 16 + 15));
        cancelLP.weight = 1;
        buttons.addView(cancelButton, cancelLP);

        TextView agreeButton = new BorderTextView(context, Color.parseColor("#FFFFFFFF"));
        agreeButton.setId(AGREE_ID);
        agreeButton.setText(getString("agree_title"));
        agreeButton.setClickable(true);
        agreeButton.setEnabled(true);
        agreeButton.setTextColor(Color.WHITE);
        agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        agreeButton.setGravity(Gravity.CENTER);

        LayoutParams okLP = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(15 + 16 + 15));
        okLP.weight = 1;

        buttons.addView(agreeButton, okLP);
        addView(buttons, buttonLP);
    }

}
