/*
 * Delivers a user-state code, such as 7 from logout, as a Result to the user listener in
 * CacheManager. The listener is looked up only when the task runs on the main thread, and without
 * one the code is dropped.
 */
package com.evvivan.sdk.plugin;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

/**
 * 用户异步回调
 */
class UserCallBackTask implements Runnable
{
    final int code;
    final AbstractCooperate owner;

    UserCallBackTask(AbstractCooperate owner, int code)
    {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run()
    {
        final UserListener li = (UserListener) CacheManager.requireInstance()
                .getUserListener();
        if (null != li)
        {
            Result result = new Result();
            result.code = code;
            li.onFinished(result);
        }
    }
}
