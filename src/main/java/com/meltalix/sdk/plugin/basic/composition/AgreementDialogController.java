/*
 * FrameDialog that hosts AgreementDialog and gives it the agreement listener when it is built. It
 * also owns a LoadingOverlay. showDialog and dismissDialog show and hide that overlay by posting
 * tasks to a Handler on the context's main looper.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.Context;
import android.os.Handler;

import com.evvivan.sdk.lib.ui.BaseFrame;
import com.evvivan.sdk.lib.ui.FrameDialog;
import com.evvivan.sdk.lib.ui.LoadingOverlay;

public class AgreementDialogController extends FrameDialog {

    private Context context;
    LoadingOverlay dialog;
    private Handler handler;

    public AgreementDialogController(Context paramContext, Class<?> paramClass, AgreementListener listener) {
        super(true, paramContext, paramClass);
        this.context = paramContext;
        dialog = new LoadingOverlay(paramContext, true);
        // Because of this handler, the overlay is shown and dismissed on the main looper no matter
        // which thread calls showDialog or dismissDialog.
        handler = new Handler(paramContext.getMainLooper());
        BaseFrame baseFrame = getFrame();
        // Only an AgreementDialog frame receives the listener; any other frame class gets none.
        if (getFrame() instanceof AgreementDialog) {
            ((AgreementDialog) baseFrame).setListener(listener);
        }
    }

    @Override
    protected int getBackgroundColor() {
        return 686253;
    }

    public void showDialog() {
        handler.post(new ShowDialogTask(this));
    }

    public void dismissDialog() {
        handler.post(new CloseDialogTask(this));
    }
}
