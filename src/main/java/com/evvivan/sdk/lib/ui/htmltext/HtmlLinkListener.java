/*
 * One callback gets all link URLs plus the clicked index, the other gets a single URL.
 */
package com.evvivan.sdk.lib.ui.htmltext;

import android.content.Context;

import java.util.List;

/**
 * Receives clicks on the links of HTML text.
 */
public interface HtmlLinkListener {
    void onLinkClick(Context context, List<String> urls, int position);

    void onLinkClick(Context context, String url);
}
