/*
 * Long-click listener that returns true, consuming every long press on the web view it is attached
 * to.
 */
package com.evvivan.sdk.lib.ui;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {
  final BaseWebView webView;
    WebViewLongClickListener(BaseWebView webView) {
        this.webView = webView;
    }
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
