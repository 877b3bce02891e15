package com.meltalix.sdk.plugin.yeekoo.login.view;

class DismissTask2 implements Runnable{

    final FrameHolder2 page;

    DismissTask2(FrameHolder2 frameHolder) {
        page = frameHolder;
    }

    @Override
    public void run() {
        // If the frame has no host any more, the task does nothing.
        if(page.frame.getHost()!=null)
            page.frame.getHost().dismiss();
    }
}
