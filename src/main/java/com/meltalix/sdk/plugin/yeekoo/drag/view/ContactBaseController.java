/*
 * A dialog that hosts a frame class, with its own loading overlay and main-thread Handler per
 * instance, unlike DragController's shared static ones. showLoading and hide post tasks to the
 * main looper, so callers do not need to be on the UI thread.
 */
package com.meltalix.sdk.plugin.yeekoo.drag.view;

import android.content.Context;
import android.os.Handler;

import com.evvivan.sdk.lib.ui.FrameDialog;
import com.evvivan.sdk.lib.ui.LoadingOverlay;

public class ContactBaseController extends FrameDialog {
    LoadingOverlay dialogManager;
    private Handler mainHandler;

    public ContactBaseController(Context context,Class<?> frameClass) {
        super(false,context, frameClass);
        dialogManager = new LoadingOverlay(context,true);
        mainHandler = new Handler(context.getMainLooper());
    }

    public void showLoading() {
        mainHandler.post(new ShowContactTask(this));
    }


    public void hide() {
        mainHandler.post(new HideContactTask(this));
    }


    @Override
    protected int getBackgroundColor() {
        return 686253;
    }
}
