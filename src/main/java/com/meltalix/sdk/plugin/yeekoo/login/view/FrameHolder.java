/*
 * Wraps a BaseFrame in a final field so that one page reference can be handed to a DismissTask.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import com.evvivan.sdk.lib.ui.BaseFrame;

/**
 * The page whose host DismissTask closes after a switch login.
 */
class FrameHolder {
    final BaseFrame frame;

    FrameHolder(BaseFrame frame) {
        this.frame = frame;
    }
}
