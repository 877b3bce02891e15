/*
 * Extends the common plugin contract with initialisation, third-party and background login, config
 * lookup and role reporting; both login calls report through a LoginListener.
 */
package com.evvivan.sdk.plugin.interfaces.pluginsinterface;

import android.content.Context;

import com.evvivan.sdk.plugin.LoginListener;
import com.evvivan.sdk.plugin.ResultHandler;
import com.evvivan.sdk.plugin.interfaces.PluginInterface;
import com.evvivan.sdk.result.UserRoleInfoBean;

import java.util.Map;

/**
 * The basic service plugin ("basic_service").
 */
public interface LoginPluginInterface extends PluginInterface {
    void initialize(Context context, ResultHandler handler);

    void loginByThird(Map<String, Object> params, LoginListener listener);

    void backgroundLogin(Map<String, Object> params, LoginListener listener);

    /**
     * A two-level map: each outer key maps to its own string name-value settings.
     */
    Map<String, Map<String, String>> getConfigParam();

    void collectRoleInfo(String action, UserRoleInfoBean roleInfo);
}
