/*
 * Builds an empty vertical, full-size content panel. It stores its Context and ResourceLoader but
 * adds no child views, so callers must add any content themselves.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;

public class MessageView extends BaseLview {
    private Context context;
    private ResourceLoader resourceLoader;

    public MessageView(Context context, ResourceLoader resourceLoader) {
        super(context, resourceLoader);
        this.context = context;
        this.resourceLoader = resourceLoader;
        this.buildView();
    }

    /**
     * Unlike GiftView, this panel sets no background colour.
     */
    private void buildView() {
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }
}
