/*
 * Modal loading indicator: a private full-screen translucent Dialog shows a spinner beside a
 * message on a rounded card over a tinted background. LoadingOverlay owns one LoadingDialog,
 * created in its constructor with the text "Loading...". It forwards setMessage, show and dismiss
 * to that dialog; show swallows exceptions, and dismiss acts only while the dialog is showing.
 */
package com.evvivan.sdk.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.ShapeFactory;

public class LoadingOverlay {

    private LoadingDialog dialog;

    // 构造函数
    public LoadingOverlay(Context context, boolean blockBack) {
        dialog = new LoadingDialog(context, blockBack);
        dialog.setMessage("Loading...");
    }

    // 设置消息文本
    public void setMessage(String message) {
        if (dialog == null) {
            return;
        }

        dialog.setMessage(message);
    }

    // 显示
    public void show() {
        // Any exception thrown while showing is printed instead of reaching the caller.
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 销毁
    public void dismiss() {
        // Checking isShowing turns repeated or premature dismiss calls into no-ops.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 4 dp at density 2.0 gives 8.5,
     * truncated to 8, while at density 2.625 it gives 11.0, so 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private class LoadingDialog extends Dialog {

        private Context context;
        private TextView messageView;
        /**
         * When true, the back key is consumed so the user cannot close the overlay with it.
         */
        private boolean blockBack;

        public LoadingDialog(Context context, boolean blockBack) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

            this.blockBack = blockBack;

            buildLayout(context);
        }

        private void buildLayout(Context context) {
            this.context = context;

            RelativeLayout root = new RelativeLayout(context);
            // The root fills the window, tints it and centers the card. The card wraps its content
            // with 25 dp horizontal and 20 dp vertical padding on a rounded background built by
            // ShapeFactory.
            root.setBackgroundColor(Integer.MIN_VALUE);
            root.setGravity(Gravity.CENTER);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundDrawable(ShapeFactory.createRoundRect(-12434878, dpToPx(context, 4F)));
            layout.setPadding(dpToPx(context, 25F), dpToPx(context, 20F), dpToPx(context, 25F), dpToPx(context, 20F));
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ProgressBar spinner = new ProgressBar(ContextUtils.getDialogContext(context));
            layout.addView(spinner);

            messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
            messageView.setTextColor(-3684409);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 25 dp left margin separates the message from the spinner in the horizontal row.
            labelParams.leftMargin = dpToPx(context, 25F);
            layout.addView(messageView, labelParams);

            root.addView(layout);

            this.addContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && blockBack) {
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        public void setMessage(String message) {
            if (messageView == null) {
                return;
            }

            messageView.setText(message);
        }

    }
}
