/*
 * Confirm handler for the exit dialog built by showExitView: it reports Result code 4 to the
 * handler, or nothing when the handler is null, and unlike the cancel side it has no test-mode
 * check.
 */
package com.evvivan.sdk.plugin;

import android.content.DialogInterface;

import com.evvivan.sdk.result.Result;

/**
 * 显示退出对话框时确认按钮
 */
class ExitConfirmListener implements DialogInterface.OnClickListener
{
    final ResultHandler handler;
    final AbstractCooperate owner;

    ExitConfirmListener(AbstractCooperate owner, ResultHandler handler)
    {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (this.handler != null)
        {
            this.handler.onHandleResult(new Result(4));
        }
    }
}
