/*
 * Receives the role info the game submits, tagged with an action key.
 */
package com.evvivan.sdk.plugin.interfaces;

import com.evvivan.sdk.result.UserRoleInfoBean;

public interface OnSubmitRoleInfoListener {
    void OnSubmitRoleInfo(String actionKey, UserRoleInfoBean roleInfoBean);
}
