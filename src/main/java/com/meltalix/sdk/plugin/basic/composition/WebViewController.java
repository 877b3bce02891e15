/*
 * Hosts a web page inside a frame. createContentView builds the CustomWebView layout once and
 * finds its back button, title, web view and progress bar by fixed ids. It then reads the title,
 * url and optional header pairs from the frame's arguments and starts loading. Loading is
 * deferred: loadUrl installs an AgreementWebViewClient and attaches a LoadUrlOnLayout
 * global-layout listener that carries the url and headers. The hardware back key steps back
 * through web history before the frame's own handling, while the back button calls the frame's
 * goBack.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebViewController extends BaseFrame implements View.OnClickListener {
    private final String tag = "CustomWebViewController";
    private CustomWebView customWebView;
    private TextView titleView;
    WebView webView;
    ProgressBar progressBar;
    boolean initialized = false;

    @Override
    protected boolean onBackPressed() {
        // Returning true consumes the back press, so the frame stays open while the page has
        // history; only with no history does the base handling run.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else return super.onBackPressed();
    }

    private void loadFromBundle() {
        Bundle bundle = WebViewController.this.getArguments();
        titleView.setText(bundle.getString("title"));
        String url = bundle.getString("url");
        // With an empty url only the title is set, and nothing is loaded.
        if (TextUtils.isEmpty(url)) return;
        Map<String, String> headers = null;
        ArrayList<String> keyStrings = bundle.getStringArrayList("key");
        ArrayList<String> valueStrings = bundle.getStringArrayList("value");
        // Headers are built only when both lists exist and have equal length; keys [a, b] with
        // values [x] give null headers, so the page loads with no extra headers. A repeated key
        // keeps its last value.
        if (keyStrings != null && valueStrings != null && keyStrings.size() == valueStrings.size()) {
            headers = new HashMap<>();
            for (int i = 0; i < keyStrings.size(); i++) {
                headers.put(keyStrings.get(i), valueStrings.get(i));
            }
        }
        this.loadUrl(url, headers);
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        if (ID == CustomWebView.BACK_ID) {
            WebViewController.this.goBack();
        }
    }

    @Override
    public View createContentView(Context context, ResourceLoader pool) {
        // The null check means the view is built and the url loaded only on the first call; later
        // calls return the same view without reloading.
        if (customWebView == null) {
            customWebView = new CustomWebView(context, pool);

            RelativeLayout btnLayout = customWebView.findViewById(CustomWebView.BACK_ID);
            titleView = customWebView.findViewById(CustomWebView.TITLE_ID);
            webView = customWebView.findViewById(CustomWebView.WEB_ID);
            progressBar = customWebView.findViewById(CustomWebView.PROGRESS_ID);
            btnLayout.setOnClickListener(this);

            // Must run after the lookups above, because it writes titleView and loadUrl needs
            // webView.
            loadFromBundle();
        }
        return customWebView;
    }

    public void loadUrl(String url, Map<String, String> additional) {
        webView.setWebViewClient(new AgreementWebViewClient(this));
        // The url is not loaded here; LoadUrlOnLayout gets the url and headers and is attached as
        // a global layout listener, so loading is tied to a layout pass of the web view.
        LoadUrlOnLayout loadUrlOnLayout = new LoadUrlOnLayout(this, url, additional);
        ViewTreeObserver vto = webView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(loadUrlOnLayout);
    }
}
