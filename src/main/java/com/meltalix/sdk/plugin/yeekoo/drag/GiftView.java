/*
 * Builds a blank vertical, full-size content panel with a solid background colour. Its
 * ResourceLoader is kept but no children are added.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseLview;

public class GiftView extends BaseLview {
    private Context context;
    private ResourceLoader resourceLoader;

    public GiftView(Context context, ResourceLoader resourceLoader) {
        super(context, resourceLoader);
        this.context = context;
        this.resourceLoader = resourceLoader;
        this.buildView();
    }

    /**
     * Sets only orientation, size and background. Any child views have to be added by the code
     * that uses this panel.
     */
    private void buildView() {
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.setBackgroundColor(-16776961);
    }
}
