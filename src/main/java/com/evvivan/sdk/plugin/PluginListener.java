package com.evvivan.sdk.plugin;

import com.evvivan.sdk.common.proguard.ConfigMarker;
import com.evvivan.sdk.result.Result;

/**
 * 支付结果回调
 */
public interface PluginListener extends ConfigMarker
{
    /**
     * 支付结束 
     */
    void onFinished(Result result);
}
