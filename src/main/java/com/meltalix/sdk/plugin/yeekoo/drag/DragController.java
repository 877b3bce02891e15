/*
 * A dialog that hosts a frame class and creates a loading overlay and a main-thread Handler when
 * they are missing. Both are kept in static fields, so every instance and DragEntryController
 * share them. dismissLoading and hide each post a task to the main looper, so callers do not need
 * to be on the UI thread.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;
import android.os.Handler;

import com.evvivan.sdk.lib.ui.FrameDialog;
import com.evvivan.sdk.lib.ui.LoadingOverlay;

public class DragController extends FrameDialog {

    public static Handler mainHandler;
    public static LoadingOverlay dialogManager;


    public DragController(Context context,Class<?> frameClass) {
        super(false,context, frameClass);

        if (dialogManager == null) {
            dialogManager = new LoadingOverlay(context,true);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
    }


    public static interface CloseListener {
        void onClose();
    }


    /**
     * The hosted frame must be a DragEntryController, or this cast throws ClassCastException.
     */
    public void setCloseListener(CloseListener listener){
        ((DragEntryController)getFrame()).setCloseListener(listener);
    }





    public void dismissLoading() {
        mainHandler.post(new DismissOverlayTask(this));
    }


    public void hide() {
        mainHandler.post(new ShowOverlayTask(this));
    }

}
