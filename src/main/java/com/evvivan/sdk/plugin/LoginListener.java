package com.evvivan.sdk.plugin;

/**
 * 第三方登录回调
 */
public interface LoginListener {
}
