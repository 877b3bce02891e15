/*
 * Builds one horizontal row: a rounded, stroked background, a 31dp icon, a label that takes the
 * leftover width, and optionally trailing views added by the caller. Callers set the icon drawable
 * and the label text through the getters after construction.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

public class CustumEditView extends BaseLview{

    private ImageView iconView;
    private TextView textView;
    private Context context;

    public CustumEditView(Context context, ResourceLoader mxGet) {
        super(context,mxGet);
        this.context =context;
        initView();
    }

    private void initView() {
        //主体
        setOrientation(LinearLayout.HORIZONTAL);

        //背景
        ContextUtils.setBackground(this,ShapeFactory.createStrokedRoundRect(-1,0xFFFFFF,1,dpToPx(25)));

        setGravity(Gravity.CENTER_VERTICAL);
        //图标
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = dpToPx(10);
        iconView = new ImageView(context);
        iconView.setLayoutParams(iconParams);
        // These 31dp square params with a 7dp left margin replace the wrap-content params set just
        // above; only this second set takes effect.
        iconParams = new LinearLayout.LayoutParams(dpToPx(31),dpToPx(31));
        iconParams.leftMargin=dpToPx(7);
        iconView.setLayoutParams(iconParams);
        this.addView(iconView);

        //文字
        textView = new TextView(ContextUtils.getDialogContext(context));
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(0xFF333333);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Zero width with weight 1 gives the label whatever width is left after the icon and any
        // views added by setRightView, so those views keep their own sizes at the end of the row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.weight = 1;
        textParams.leftMargin = dpToPx(6);
        textView.setLayoutParams(textParams);
        this.addView(textView);
    }

    public ImageView getImageView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Each call appends another child after the label; an earlier right view stays in place rather
     * than being replaced.
     */
    public void setRightView(View view){
        this.addView(view);
    }
}
