/*
 * Drives the WebViewController's progress bar and web view visibility. The bar shows when a page
 * starts and hides when the page finishes or fails. Only a finished page makes the web view
 * visible.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {

    final WebViewController holder;

    AgreementWebViewClient(final WebViewController webViewController) {
        super();
        this.holder = webViewController;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        Log.i("CustomWebViewController", "onPageFinished,webview:" + webview + ",url:" + url);
        holder.progressBar.setVisibility(View.GONE);
        // The web view starts out GONE, so this call is where it first appears. onReceivedError
        // alone never shows it.
        holder.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        Log.i("CustomWebViewController", "onPageStarted,webview:" + webview + ",url:" + url);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        Log.e("CustomWebViewController", "load web view error description:" + description);
        holder.progressBar.setVisibility(View.GONE);
    }
}
