/*
 * Delivers a charge result to the pay listener in CacheManager. The listener is looked up when the
 * task runs on the main thread, not when it is posted, and the result is dropped if there is no
 * listener.
 */
package com.evvivan.sdk.plugin;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.result.Result;

/**
 * 支付异步回调
 */
class ChargeCallBackTask implements Runnable
{

    final Result result;
    final AbstractCooperate owner;

    ChargeCallBackTask(AbstractCooperate owner, Result result)
    {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run()
    {
        PluginListener li = (PluginListener) CacheManager.requireInstance().getPayListener();
        if (li != null)
        {
            li.onFinished(result);
        }
    }
}
