/*
 * Closes the held page's host when run, as a Runnable so the close can be posted instead of done
 * inline.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

class DismissTask implements Runnable{

    final FrameHolder page;

    DismissTask(FrameHolder frameHolder) {
        page = frameHolder;
    }

    @Override
    public void run() {
        // If the frame has no host any more, the task does nothing.
        if(page.frame.getHost()!=null)
            page.frame.getHost().dismiss();
    }
}
