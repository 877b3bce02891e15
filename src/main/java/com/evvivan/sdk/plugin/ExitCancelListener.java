/*
 * Cancel handler for the exit dialog: it reports Result code 5 to the handler, and reports nothing
 * when the handler is null.
 */
package com.evvivan.sdk.plugin;

import android.content.DialogInterface;

import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.result.Result;

/**
 * 显示退出对话框时取消按钮
 */
class ExitCancelListener implements DialogInterface.OnClickListener
{
    final AbstractCooperate owner;
    final ResultHandler handler;

    ExitCancelListener(AbstractCooperate owner, ResultHandler handler)
    {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (this.handler != null)
        {
            // In test mode the cancel is only logged and the handler gets no result, so the caller
            // hears about a confirm but never about a cancel.
            if (SdkConfig.isTestModel())
            {
                Logger.debug(TAG, "test mode , don't give exit cancle call back");

            }
            else
            {
                this.handler.onHandleResult(new Result(5));
            }
        }
    }
    
    private static final String TAG = "AbstractCooperate";
}
