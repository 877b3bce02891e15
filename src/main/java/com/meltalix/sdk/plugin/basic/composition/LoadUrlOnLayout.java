/*
 * Loads the url with the given headers into the WebViewController's web view on the first global
 * layout pass. The shared initialized flag, set before the load, stops later layout passes from
 * loading it again.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.view.ViewTreeObserver;

import java.util.Map;

class LoadUrlOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    final WebViewController holder;
    final String url;
    final Map headers;

    LoadUrlOnLayout(final WebViewController webViewController, final String url, final Map header) {
        this.holder = webViewController;
        this.url = url;
        this.headers = header;
    }

    @Override
    public void onGlobalLayout() {
        if (!holder.initialized) {
            holder.initialized = true;
            holder.webView.loadUrl(url, headers);
        }
    }
}
