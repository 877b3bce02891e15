/*
 * Builds the entry dialog body: a 335dp dark rounded panel that stacks a title bar, an empty tip
 * text, rows for account binding and account switching, and a tip image chosen by language.
 * initLayout fixes this top-to-bottom order through the order of its add calls. The rows reuse
 * CustumEditView, filled with drawables and keyed strings loaded through the base view, and each
 * gets a trailing arrow. Owners find the close button, the rows and the tip text by the ids
 * declared here.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

/**
 * 入口Dialog
 */
public class EntryView extends BaseLview {

    /**
     * These ids are unique within this view; TITLE_BUTTON_ID goes on the title bar's right button,
     * and TIP_TEXT_ID goes on a text view that this class leaves empty for the owner to fill.
     */
    public final static int ACCOUNT_ID = 0x01;
    public final static int SWITCH_ACCOUNT_ID = 0x02;
    public final static int TITLE_BUTTON_ID = 0x03;
    public final static int TIP_TEXT_ID = 0x04;

    private Context context;
    private ResourceLoader viewCallback;

    public EntryView(Context context, ResourceLoader viewCallback) {
        super(context, viewCallback);
        this.context = context;
        this.viewCallback = viewCallback;
        initLayout();
    }

    private void addTitleBar() {
        //标题栏
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(55));
        TitleView title = new TitleView(context, viewCallback);
        // Only the right button gets an id; the title bar itself is left without one.
        title.getRightButtonL().setId(TITLE_BUTTON_ID);
        addView(title, titleParams);
    }

    private void addAccountOptions() {
        //账号绑定
        CustumEditView accountBinding = new CustumEditView(context, viewCallback);

        //绑定账号按钮
        accountBinding.setId(ACCOUNT_ID);
        accountBinding.setClickable(true);
        accountBinding.setEnabled(true);
        accountBinding.getImageView().setImageDrawable(getDrawable("account_binding.png"));
        // The label is looked up by key through getString, so the text follows the loaded string
        // resources.
        accountBinding.getTextView().setText(getString("login_dialog_tv_account_binding"));
        // Each row is 265dp by 42dp and is centred in the 335dp panel by horizontal gravity,
        // leaving 35dp on each side. Inside the row, the icon takes 7+31dp, the label margin 6dp
        // and the arrow 21+10dp, so the label gets 265 - 75 = 190dp.
        LinearLayout.LayoutParams accountBindingParams = new LinearLayout.LayoutParams(dpToPx(265), dpToPx(42));
        accountBindingParams.topMargin = dpToPx(15);
        accountBinding.setLayoutParams(accountBindingParams);
        //添加箭头右划标志

        ImageView bindArrow = new ImageView(context);
        bindArrow.setImageDrawable(getDrawable("igame_arrow_right_normal.png"));
        bindArrow.setClickable(true);
        LinearLayout.LayoutParams bindArrowParams = new LinearLayout.LayoutParams(dpToPx(21), dpToPx(21));
        bindArrowParams.rightMargin = dpToPx(10);
        bindArrow.setLayoutParams(bindArrowParams);
        // The arrow is added after the weighted label, so it ends up at the row's right edge.
        accountBinding.setRightView(bindArrow);

        addView(accountBinding);

        //账号切换
        CustumEditView accountSwitch = new CustumEditView(context, viewCallback);
        accountSwitch.setId(SWITCH_ACCOUNT_ID);

        accountSwitch.getImageView().setImageDrawable(getDrawable("account_switch.png"));
        accountSwitch.getTextView().setText(getString("login_dialog_tv_account_switch"));
        // The same size and spacing as the binding row, so the two rows line up.
        LinearLayout.LayoutParams accountSwitchParams = new LinearLayout.LayoutParams(dpToPx(265), dpToPx(42));
        accountSwitchParams.topMargin = dpToPx(15);
        accountSwitch.setLayoutParams(accountSwitchParams);
        //添加箭头右划标志
        ImageView switchArrow = new ImageView(context);
        switchArrow.setImageDrawable(getDrawable("igame_arrow_right_normal.png"));
        switchArrow.setClickable(true);
        LinearLayout.LayoutParams switchArrowParams = new LinearLayout.LayoutParams(dpToPx(21), dpToPx(21));
        switchArrowParams.rightMargin = dpToPx(10);
        switchArrow.setLayoutParams(switchArrowParams);
        accountSwitch.setRightView(switchArrow);

        addView(accountSwitch);
    }

    private void addTipText() {

        TextView tipShow = new TextView(context);
        tipShow.setId(TIP_TEXT_ID);
        tipShow.setTextColor(Color.WHITE);
        tipShow.setTextSize(15);
        // The same 265dp width as the rows, centred in the panel.
        LinearLayout.LayoutParams tipShowParams = new LinearLayout.LayoutParams(dpToPx(265), LayoutParams.WRAP_CONTENT);
        tipShowParams.gravity = Gravity.CENTER;
        tipShow.setLayoutParams(tipShowParams);

        addView(tipShow, tipShowParams);

    }


    private void addUserTip() {
        ImageView menuTip = new ImageView(context);
        // The drawable name comes from the cached language; for example, a language value of en
        // loads userTip_en.png.
        menuTip.setImageDrawable(getDrawable("userTip_" + CacheManager.requireInstance().getLanguage() + ".png"));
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
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(dpToPx(335), LayoutParams.WRAP_CONTENT);
        setLayoutParams(mainLayoutParams);
        //主体背景
        ContextUtils.setBackground(this,ShapeFactory.createRoundRect(0xFF333333,(float)dpToPx(5)));

        // The order of these four calls is the on-screen order from top to bottom.
        addTitleBar();

        addTipText();

        addAccountOptions();

        addUserTip();
    }
}
