package com.meltalix.sdk.plugin.yeekoo.login.view;

class DismissTask4 implements Runnable{

    final FrameHolder4 page;

    DismissTask4(FrameHolder4 frameHolder) {
        page = frameHolder;
    }

    @Override
    public void run() {
        // If the frame has no host any more, the task does nothing.
        if(page.frame.getHost()!=null)
            page.frame.getHost().dismiss();
    }
}
