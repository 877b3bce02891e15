/*
 * Builds a confirmation dialog entirely in code, with no layout XML. A dimmed full-screen
 * RelativeLayout holds a rounded panel anchored to the bottom, which slides up when built. The
 * panel holds an optional title, a message, a divider and two equal-width buttons. showConfirm
 * fills the texts, stores the listener and lock flag, and shows the dialog. onClick routes button
 * taps to the listener, and onKeyDown uses the lock flag.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evvivan.sdk.lib.utils.DisplayUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout container;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * When true, onKeyDown swallows every key, including back, so the user cannot close the dialog
     * with keys.
     */
    private boolean keyLocked = false;
    private ConfirmListener listener;


    public interface ConfirmListener {
        void onPositive();
        void onNegative();
    }

    /**
     * fullmode picks the translucent fullscreen theme; otherwise the translucent no-title theme
     * keeps the status bar.
     */
    public ConfirmDialog(Context ctx, boolean fullmode) {
        super(ctx, fullmode? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen:android.R.style.Theme_Translucent_NoTitleBar);
        this.context = ctx;
        // The views are built once here; showConfirm only changes their text and visibility, so
        // the dialog can be reused.
        RelativeLayout set = this.buildLayout();
        this.setContentView(set);
    }

    private RelativeLayout buildLayout() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the panel moves from one full panel height
        // below its place (Y 1.0) to its place (Y 0.0) over 150 ms.
        TranslateAnimation enterAnim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        enterAnim.setDuration(150L);
        RelativeLayout layout = new RelativeLayout(this.context);
        // Integer.MIN_VALUE is 0x80000000, a half-transparent black that dims whatever is behind
        // the dialog.
        layout.setBackgroundColor(Integer.MIN_VALUE);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        container = new LinearLayout(this.context);
        // In landscape the panel is a fixed 384 dp wide. In portrait it spans the width, with 8 dp
        // side margins added just below.
        RelativeLayout.LayoutParams wlp = DisplayUtils.isLandscape(this.context) ? new RelativeLayout.LayoutParams(dp(384), LayoutParams.WRAP_CONTENT) :
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        if(!DisplayUtils.isLandscape(this.context)){
            wlp.leftMargin = wlp.rightMargin = dp( 8);
        }
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM and -1 is RelativeLayout.TRUE, so the
        // panel sits 8 dp above the bottom edge.
        wlp.addRule(12, -1);
        wlp.bottomMargin = dp(8);
        this.container.setGravity(Gravity.CENTER_HORIZONTAL);
        this.container.setLayoutParams(wlp);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackgroundDrawable(ShapeFactory.createRoundRect(-526345, dp( 3)));
        this.container.startAnimation(enterAnim);
        titleView = new TextView(this.context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        titleView.setTextColor(Color.BLACK);
        titleView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams label = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        label.topMargin = dp( 30);
        this.container.addView(this.titleView, label);
        this.messageView = new TextView(this.context);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        // The message gets 40 dp side margins and a 20 dp top gap. showConfirm raises that gap to
        // 30 dp when there is no title.
        this.messageView.setTextColor(-11842741);
        label = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        label.topMargin = dp( 20);
        label.rightMargin = label.leftMargin = dp( 40);
        this.container.addView(this.messageView, label);
        View line = new View(this.context);
        label = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
        label.topMargin = dp( 30);
        line.setLayoutParams(label);
        line.setBackgroundColor(-4013374);
        this.container.addView(line);
        LinearLayout btnContainer = new LinearLayout(this.context);
        RelativeLayout.LayoutParams btnSet = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, dp( 50));
        btnSet.addRule(12, -1);
        btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.positiveButton = new TextView(this.context);
        this.positiveButton.setClickable(true);
        this.positiveButton.setOnClickListener(this);
        this.positiveButton.setGravity(Gravity.CENTER);
        this.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        this.positiveButton.setTextColor(-9211021);
        // Each button gets a state drawable whose pressed shape rounds a single corner pair by 3
        // dp, matching the panel's 3 dp radius. The negative button's array rounds a different
        // pair.
        this.positiveButton.setBackgroundDrawable(ShapeFactory.createStateDrawable(ShapeFactory.createRoundRectWithRadii(-1644826, new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, dp( 3), dp(3)}), ShapeFactory.createRoundRect(0, 0)));
        // Width 0 with weight 1 gives the positive and negative buttons equal halves of the row,
        // with the 1 px divider between them.
        LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(0, -1);
        bl.weight = 1.0F;
        btnContainer.addView(this.positiveButton, bl);
        View vLine = new View(this.context);
        vLine.setLayoutParams(new LinearLayout.LayoutParams(1, -1));
        vLine.setBackgroundColor(-4013374);
        btnContainer.addView(vLine);
        this.negativeButton = new TextView(this.context);
        this.negativeButton.setClickable(true);
        this.negativeButton.setOnClickListener(this);
        this.negativeButton.setGravity(Gravity.CENTER);
        this.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        this.negativeButton.setTextColor(-13391105);
        this.negativeButton.setBackgroundDrawable(ShapeFactory.createStateDrawable(ShapeFactory.createRoundRectWithRadii(-1644826, new float[]{0.0F, 0.0F, 0.0F, 0.0F, dp( 3), dp(3), 0.0F, 0.0F}), ShapeFactory.createRoundRect(0, 0)));
        bl = new LinearLayout.LayoutParams(0, -1);
        bl.weight = 1.0F;
        btnContainer.addView(this.negativeButton, bl);
        this.container.addView(btnContainer, btnSet);
        layout.addView(this.container);
        return layout;
    }

    /**
     * Only forwards the tap. The dialog is not dismissed here, so the listener has to close it.
     * Taps are ignored while no listener has been set.
     */
    @Override
    public void onClick(View v) {
        if (this.listener == null) {
            return;
        }

        if (v == this.positiveButton) {
            this.listener.onPositive();
        } else if (v == this.negativeButton) {
            this.listener.onNegative();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.keyLocked) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int dp(float pix) {
        return DisplayUtils.dpToPx(this.context, pix);
    }

    /**
     * arr must hold title, message, positive label and negative label in that order; with fewer
     * than 4 entries it logs and returns without showing. A null or empty title hides the title
     * view.
     */
    public void showConfirm(String[] arr, Boolean lock, ConfirmListener l) {
        if (arr.length < 4) {
            Log.e("Alert", "数组长度必须大于4");
            return;
        }
        this.keyLocked = lock;
        this.listener = l;
        if (!TextUtils.isEmpty(arr[0])) {
            this.titleView.setText(arr[0]);
        } else {
            // This mutates the message view's existing params, so the 30 dp top gap replaces the
            // title's own 30 dp top margin.
            LinearLayout.LayoutParams last = (LinearLayout.LayoutParams) this.messageView.getLayoutParams();
            last.topMargin = dp( 30);
            this.titleView.setVisibility(View.GONE);
        }
        this.messageView.setText(arr[1]);
        this.positiveButton.setText(arr[2]);
        this.negativeButton.setText(arr[3]);
        show();
    }
}
