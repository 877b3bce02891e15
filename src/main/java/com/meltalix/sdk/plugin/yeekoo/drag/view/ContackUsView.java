/*
 * Builds the contact panel's views in code: a vertical column, centered horizontally and 335 dp
 * wide, on a rounded background. A title bar sits on top, followed by a heading, a selectable
 * email line and a clickable link line. ID_CLOSE_BUTTON and ID_FACEBOOK are set here so
 * ContackUsController can find those views by id, and ID_HEADER is declared with them. The link
 * text comes from the fb_main resource string, read through CacheManager while the view is being
 * built.
 */
package com.meltalix.sdk.plugin.yeekoo.drag.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltalix.sdk.plugin.yeekoo.login.view.TitleView;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

public class ContackUsView extends BaseLview
{

    /**
     * findViewById returns the first view in the tree with a matching id, so these values must not
     * be given to other children of this panel.
     */
    public static final int ID_HEADER = 1;
    public static final int ID_FACEBOOK = 2;
    public static final int ID_CLOSE_BUTTON = 3;

    private Context context;
    private ResourceLoader host;
    public ContackUsView(Context context, ResourceLoader host)
    {
        super(context, host);
        this.context = context;
        this.host = host;
        // The layout is built in the constructor, so the children already exist when the
        // controller calls findViewById on them.
        initLayout();
    }




    /*
    初始化布局
     */
    private void initLayout() {

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);


        // The width is fixed at 335 dp, converted with dpToPx, and the height wraps the children.
        LayoutParams lp_kongjian = new LayoutParams(dpToPx(335), LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp_kongjian);

        // Rounded-rectangle background with 5 dp corners.
        ContextUtils.setBackground(this, ShapeFactory.createRoundRect(Color.parseColor("#333333"), dpToPx(5)));


        addTitleBar();
        addContactItems();

    }


    private void addTitleBar() {
        LayoutParams lp_topview = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(55));
        TitleView titleBarL = new TitleView(context, host);
        // The title bar's right button gets ID_CLOSE_BUTTON, which is where the controller
        // attaches its close handler.
        titleBarL.getRightButtonL().setId(ID_CLOSE_BUTTON);

        addView(titleBarL, lp_topview);
    }




    private void addContactItems() {
        //提示文字
        TextView guanzhuwomen = new TextView(context);
        guanzhuwomen.setTextColor(Color.WHITE);
        guanzhuwomen.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        LayoutParams lp_guanzhuwomen = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_guanzhuwomen.gravity = Gravity.CENTER;
        // All text lines share a 20 dp left margin and differ only in their top and bottom
        // spacing.
        lp_guanzhuwomen.topMargin = dpToPx(10);
        lp_guanzhuwomen.leftMargin = dpToPx(20);
        guanzhuwomen.setLayoutParams(lp_guanzhuwomen);
        guanzhuwomen.setText("您可以通過以下方式聯繫我們");
        addView(guanzhuwomen, lp_guanzhuwomen);




        //邮箱
        TextView email = new TextView(context);

        email.setTextColor(Color.WHITE);
        email.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        LayoutParams lp_email = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_email.gravity = Gravity.CENTER;
        lp_email.leftMargin = dpToPx(20);
        lp_email.topMargin = dpToPx(20);

        email.setLayoutParams(lp_email);
        email.setText("Email：service@contact.example");
        // Selectable so the user can copy the address.
        email.setTextIsSelectable(true);
        addView(email, lp_email);


        //facebook
        TextView facebook = new TextView(context);
        // ContackUsController looks up this view by this id and routes its clicks to openFacebook.
        facebook.setId(ID_FACEBOOK);

        facebook.setEnabled(true);
        facebook.setClickable(true);


        facebook.setTextColor(Color.WHITE);
        facebook.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        LayoutParams lp_facebook = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp_facebook.gravity = Gravity.CENTER;

        lp_facebook.topMargin = dpToPx(15);
        lp_facebook.leftMargin = dpToPx(20);
        // The 80 dp bottom margin leaves space under the last line, inside the panel's rounded
        // background.
        lp_facebook.bottomMargin = dpToPx(80);
        facebook.setLayoutParams(lp_facebook);
        if(facebookUrl==null){
            facebookUrl = CacheManager.requireInstance().getResourceString("fb_main");
        }
        facebook.setText("Facebook：" + facebookUrl);
        addView(facebook, lp_facebook);
    }
    /**
     * Declared after the method that fills it. Field order does not affect access from methods in
     * Java.
     */
    String facebookUrl;


}
