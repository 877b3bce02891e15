package com.meltalix.sdk.plugin.yeekoo.login.view;

import com.evvivan.sdk.lib.ui.BaseFrame;

/**
 * The page whose host DismissTask2 closes after a switch login.
 */
class FrameHolder2 {
    final BaseFrame frame;

    FrameHolder2(BaseFrame frame) {
        this.frame = frame;
    }
}
