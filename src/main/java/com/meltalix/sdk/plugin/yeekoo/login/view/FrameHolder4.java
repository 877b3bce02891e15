package com.meltalix.sdk.plugin.yeekoo.login.view;

import com.evvivan.sdk.lib.ui.BaseFrame;

/**
 * The page whose host DismissTask4 closes after a switch login.
 */
class FrameHolder4 {
    final BaseFrame frame;

    FrameHolder4(BaseFrame frame) {
        this.frame = frame;
    }
}
