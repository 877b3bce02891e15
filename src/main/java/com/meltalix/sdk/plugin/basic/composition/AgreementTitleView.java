/*
 * Builds the agreement dialog's title row in code, and the constructor lays it out at once. The
 * context is stored first, and then three children are added left to right. After that, callers
 * only change the title text or reach the right-hand area through its getter. The background shape
 * is transparent, so it draws no colour of its own and the parent's colour shows through.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

/**
 * 55 dp title bar for AgreementView: three equal-weight sections in a row, with the icon and title
 * text in the middle one.
 */
public class AgreementTitleView extends BaseLview {

    private LinearLayout rightButtonLayout;
    private TextView titleText;
    /**
     * Set before initView runs, so the build helpers always create their children from a non-null
     * context.
     */
    private Context context;

    public AgreementTitleView(Context context, ResourceLoader helper) {
        super(context, helper);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        int radius = dpToPx(5);
        float r = radius;
        // rounded top corners, square bottom corners
        float[] radii = {r, r, r, r, 0, 0, 0, 0};
        ContextUtils.setBackground(this, ShapeFactory.createRoundRectWithRadii(Color.TRANSPARENT, radii));

        // Order matters: placeholder, center, right. Each has weight 1, so the center section
        // stays between two equal sides.
        buildPlaceholder();
        buildCenterSection();
        buildRightSection();
    }

    private void buildPlaceholder() {
        LinearLayout placeholder = new LinearLayout(context);
        LayoutParams ph = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // All three sections are MATCH_PARENT with weight 1, so the row first measures 3W against
        // its width W and then gives each child W + (-2W)/3 = W/3. A 300 px bar therefore gets
        // three 100 px sections.
        ph.weight = 1;
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setLayoutParams(ph);
        addView(placeholder);
    }

    private void buildCenterSection() {
        //icon
        LinearLayout leftLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp3.weight = 1;
        leftLayout.setGravity(Gravity.CENTER);
        leftLayout.setLayoutParams(lp3);
        ImageView left = new ImageView(context);
        Drawable titlePic = getDrawable("title_icon.png");
        left.setImageDrawable(titlePic);
        // The icon fills what the title text after it in the same layout leaves of the section.
        LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        left.setLayoutParams(lp);
        leftLayout.addView(left);

        //text
        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        // This is the only view setTitle writes to; it starts empty, so the bar shows just the
        // icon until a title is set.
        leftLayout.addView(titleText);

        addView(leftLayout);
    }

    private void buildRightSection() {
        rightButtonLayout = new LinearLayout(context);
        // Not clickable here; getRightButtonL exposes it to callers.
        rightButtonLayout.setClickable(false);
        LinearLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.weight = 1;
        rightButtonLayout.setLayoutParams(lp2);
        // TOP|RIGHT pins the small image to the top-right corner of the right third instead of
        // centring it.
        rightButtonLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
        // No drawable is set on this image here.
        ImageView imageView = new ImageView(context);
        // A fixed 4 + 8 = 12 dp square, 11 dp in from the top and right edges.
        LayoutParams lp = new LayoutParams(dpToPx(4 + 8), dpToPx(4 + 8));
        // Margins use the same dp conversion, so at a density of 2 the image is 24 px square and
        // sits 22 px from the top and right edges.
        lp.rightMargin = dpToPx(11);
        lp.topMargin = dpToPx(11);
        imageView.setLayoutParams(lp);
        rightButtonLayout.addView(imageView);
        addView(rightButtonLayout);
    }

    /**
     * Always the same instance; any close behaviour is whatever the caller attaches to it.
     */
    public LinearLayout getRightButtonL() {
        return rightButtonLayout;
    }

    public void setTitle(String title) {
        // Ignored if called before initView has created the text view.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

}
