/*
 * Full-screen white layout for showing a web page. A 46 dp toolbar holds a back tap area and a
 * title, and below it a WebView and a centered ProgressBar overlap in one area. The WebView starts
 * hidden until AgreementWebViewClient reveals it when a page finishes. The id constants let other
 * code find the back area, title, WebView and progress bar within this tree.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltalix.sdk.plugin.yeekoo.util.LayoutUtils;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;
import com.evvivan.sdk.lib.ui.BaseWebView;
import com.evvivan.sdk.lib.utils.ContextUtils;

public class CustomWebView extends BaseLview {

    public static final int BACK_ID = 1;
    public static final int TITLE_ID = 2;
    public static final int WEB_ID = 3;
    public static final int PROGRESS_ID = 4;
    private Context context;

    public CustomWebView(Context context, ResourceLoader helper) {
        super(context, helper);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int white = 0xffffffff;
        setBackgroundColor(white);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buildToolbar();
        buildWebArea();
    }

    private void buildToolbar() {
        RelativeLayout toolbar = new RelativeLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        int grey = 0xff333333;
        toolbar.setBackgroundColor(grey);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(46));
        toolbar.setLayoutParams(layoutParams);
        addView(toolbar);

        ImageView imageView = new ImageView(context);
        Drawable backIcon = getDrawable("back.png");
        imageView.setImageDrawable(backIcon);
        // The icon is wrapped in a 46 by 46 dp layout. Its params are then read back as
        // RelativeLayout params, so the helper must have given it that type or the cast throws.
        RelativeLayout backLayout = LayoutUtils.createCenteredLayout(context, imageView, dpToPx(46), dpToPx(46));
        RelativeLayout.LayoutParams backIconLP = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The icon shrinks to 17 dp inside the 46 dp tap area.
        backIconLP.width = dpToPx(17);
        backIconLP.height = dpToPx(17);
        imageView.setLayoutParams(backIconLP);
        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(dpToPx(46), dpToPx(46));
        // Pins the back area to the toolbar's right edge.
        backLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        backLayout.setLayoutParams(backLP);
        // The id goes on the wrapper rather than the icon, so a listener found by BACK_ID covers
        // the whole 46 dp square.
        backLayout.setId(BACK_ID);
        toolbar.addView(backLayout);

        TextView title = new TextView(context);
        title.setId(TITLE_ID);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title sizes to its text, fills the toolbar height, and sits 10 dp from the left.
        titleLP.leftMargin = dpToPx(10);
        titleLP.gravity = Gravity.CENTER;
        title.setLayoutParams(titleLP);
        toolbar.addView(title, titleLP);
    }

    private void buildWebArea() {
        RelativeLayout webArea = new RelativeLayout(context);
        webArea.setGravity(Gravity.CENTER);
        LayoutParams webAreaLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webArea.setLayoutParams(webAreaLP);

        // Both the WebView and the ProgressBar are built with
        // ContextUtils.getDialogContext(context) rather than the plain context.
        WebView webView = new BaseWebView(ContextUtils.getDialogContext(context));
        webView.setId(WEB_ID);
        webView.getSettings().setUseWideViewPort(true);
        // Pages open at a 20 percent initial scale with wide viewport and overview mode on, and
        // users can zoom with gestures or the built-in controls.
        webView.setInitialScale(20);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setFocusable(true);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());
        // Stays GONE until AgreementWebViewClient.onPageFinished makes it visible.
        webView.setVisibility(View.GONE);
        int transparent = 0x00000000;
        webView.setBackgroundColor(transparent);
        LayoutParams webLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webLP);
        webArea.addView(webView);

        ProgressBar progressBar = new ProgressBar(ContextUtils.getDialogContext(context));
        progressBar.setId(PROGRESS_ID);
        RelativeLayout.LayoutParams progressLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The bar is centered in the web area and drawn over the WebView, because it is added
        // after it.
        progressLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressBar.setLayoutParams(progressLP);
        webArea.addView(progressBar);
        addView(webArea);
    }

}
