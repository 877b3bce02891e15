/*
 * Builds the account-binding dialog body in code as a vertical, 335dp-wide dark rounded panel. The
 * panel holds a title bar, a row with two icon-and-label social buttons, and a tip image chosen by
 * language. The constructor stores the context and resource loader before initLayout runs, because
 * every add step creates child views from those fields. Callers reach the pieces through the fixed
 * ids and the two image getters; nothing here attaches click handling.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

/**
 * 账号绑定Dialog
 */
public class BindingAccountView extends BaseLview {

    /**
     * The ids are unique only within this view, so they should be looked up on it; the two button
     * ids go on the icon images, not on their clickable columns.
     */
    public final static int TITLE_VIEW_ID = 0x01;
    public final static int TITLE_TEXT_ID = 0x02;
    public final static int RIGHT_BUTTON_ID = 0x05;
    public final static int GOOGLE_BUTTON_ID = 0x06;
    public final static int FACEBOOK_BUTTON_ID = 0x07;

    private ImageView googleImage;
    private ImageView facebookImage;

    private Context context;
    private ResourceLoader viewCallback;

    public BindingAccountView(Context context, ResourceLoader viewCallback) {
        super(context, viewCallback);
        // Both fields must be set before initLayout below, which reads them in every add step.
        this.context = context;
        this.viewCallback = viewCallback;
        initLayout();
    }

    private void addTitleBar() {
        //标题栏
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                dpToPx(55));
        // The title bar is 55dp high and spans the panel; its right button and title text get ids
        // here so the owner can find them after construction.
        TextTitleView title = new TextTitleView(context, viewCallback);
        title.setId(TITLE_VIEW_ID);
        title.getRightButtonL().setId(RIGHT_BUTTON_ID);
        title.getTitleTextView().setId(TITLE_TEXT_ID);
        addView(title, titleParams);
    }

    private void addSocialButtons(){
        //layout
        RelativeLayout hLayout = new RelativeLayout(context);
        // A RelativeLayout row lets each column be pinned to its own edge no matter how wide the
        // other one is.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topParams.topMargin = dpToPx(40);
        hLayout.setLayoutParams(topParams);
        addView(hLayout);

        // Each column stacks the 60dp icon over its label, centred, and is itself clickable and
        // enabled.
        LinearLayout googleLayout = new LinearLayout(context);
        googleLayout.setClickable(true);
        googleLayout.setEnabled(true);
        googleLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams googleParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        googleLayout.setGravity(Gravity.CENTER);
        googleLayout.setLayoutParams(googleParams);


        googleImage = new ImageView(context);
        googleImage.setId(GOOGLE_BUTTON_ID);
        googleImage.setImageDrawable(getDrawable("igame_google.png"));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dpToPx(60),dpToPx(60));
        googleImage.setLayoutParams(params2);
        googleLayout.addView(googleImage);


        TextView googleText = new TextView(context);
        googleText.setText("Google");
        googleText.setTextSize(15);
        googleText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams googlePlusParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        googleText.setLayoutParams(googlePlusParams);
        googleText.setMaxLines(1);
        googlePlusParams.topMargin = dpToPx(8);
        googlePlusParams.gravity = Gravity.CENTER;
        googleLayout.addView(googleText);

        //靠左放置
        RelativeLayout.LayoutParams googleRelativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // FILL_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns
        // ALIGN_PARENT_LEFT on; these RelativeLayout params take the place of the LinearLayout
        // params set on the column above.
        googleRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,LayoutParams.FILL_PARENT);
        // The columns sit 74dp in from each edge of the 335dp panel; if each column is as wide as
        // its 60dp icon, that leaves 335 - 2*74 - 2*60 = 67dp between the icons.
        googleRelativeParams.leftMargin = dpToPx(74);
        googleLayout.setLayoutParams(googleRelativeParams);
        hLayout.addView(googleLayout);

        LinearLayout facebookLayout = new LinearLayout(context);
        facebookLayout.setClickable(true);
        facebookLayout.setEnabled(true);
        facebookLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams facebookParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        facebookLayout.setGravity(Gravity.CENTER);
        facebookParams.gravity = Gravity.CENTER;
        facebookLayout.setLayoutParams(facebookParams);

        facebookImage = new ImageView(context);
        facebookImage.setId(FACEBOOK_BUTTON_ID);
        facebookImage.setImageDrawable(getDrawable("igame_facebook.png"));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(dpToPx(60),dpToPx(60));
        facebookImage.setLayoutParams(params3);
        facebookLayout.addView(facebookImage);

        TextView facebookText = new TextView(context);
        facebookText.setText("Facebook");
        facebookText.setTextSize(15);
        facebookText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams facebookPlusParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        facebookPlusParams.topMargin = dpToPx(8);
        facebookPlusParams.gravity = Gravity.CENTER;
        facebookText.setLayoutParams(facebookPlusParams);
        facebookText.setGravity(Gravity.CENTER);
        facebookLayout.addView(facebookText);

        //靠右放置
        RelativeLayout.LayoutParams facebookRelativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Mirrors the left column: it is pinned right with the same 74dp margin, so the pair stays
        // symmetric.
        facebookRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,LayoutParams.FILL_PARENT);
        facebookRelativeParams.rightMargin = dpToPx(74);
        facebookLayout.setLayoutParams(facebookRelativeParams);
        hLayout.addView(facebookLayout);
    }


    private void addUserTip() {
        ImageView menuTip = new ImageView(context);
        // The drawable name comes from the cached language; for example, a language value of en
        // loads userTip_en.png.
        menuTip.setImageDrawable(getDrawable("userTip_" + CacheManager.requireInstance().getLanguage() + ".png"));
        // With the width fixed by match-parent and the 18dp side margins, adjustViewBounds lets
        // the height follow the image's aspect ratio.
        menuTip.setAdjustViewBounds(true);
        //user tip bottom buttons layout
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayoutParams.topMargin = dpToPx(25);
        mainLayoutParams.leftMargin = dpToPx(18);
        mainLayoutParams.rightMargin = dpToPx(18);
        mainLayoutParams.bottomMargin = dpToPx(18);
        addView(menuTip, mainLayoutParams);
    }


    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The width is fixed at 335dp, and the height wraps the children added below in call
        // order: title bar, button row, tip image.
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(dpToPx(335), LayoutParams.WRAP_CONTENT);
        setLayoutParams(mainLayoutParams);
        //主体背景
        ContextUtils.setBackground(this,ShapeFactory.createRoundRect(0xFF333333,(float)dpToPx(5)));
        addTitleBar();
        addSocialButtons();
        addUserTip();
    }

    /**
     * Assigned in addSocialButtons during construction, so it is non-null once the constructor
     * returns.
     */
    public ImageView getFbImg() {
        return facebookImage;
    }

    public ImageView getGoogleImg() {
        return googleImage;
    }


}
