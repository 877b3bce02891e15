/*
 * The common contract of every loaded plugin. invoke takes a method name, with parameter types and
 * arguments matched by position, and returns an Object.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * What every plugin loaded by PluginManager offers.
 */
public interface PluginInterface {
    void closeLoadingBar();

    Context getApplicationContext();

    String getDescription();

    String getVersion();

    Object invoke(String methodName, Class<?>[] paramTypes, Object[] args);

    void makeToast(CharSequence msg);

    void showLoadingBar(Activity activity);
}
