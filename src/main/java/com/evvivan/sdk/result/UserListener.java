/*
 * Single callback through which the game receives each user Result.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.ConfigMarker;

/**
 * 用户结果回调
 */
public interface UserListener extends ConfigMarker {
    void onFinished(Result result);
}
