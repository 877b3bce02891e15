package com.evvivan.sdk.plugin;

import com.evvivan.sdk.result.Result;

/**
 * 一般性结果回调
 */
public interface ResultHandler
{
    /**
     * 一般性结果处理
     * 
     * @param result
     *            结果
     */
    void onHandleResult(Result result);
}
