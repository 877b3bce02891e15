/*
 * Receiver for permission outcomes: all granted, still denied with no further system prompt, or
 * still denied after the request result.
 */
package com.evvivan.sdk.lib.permissionutil;

import java.util.ArrayList;

public interface PermissionCallback {

    /**
     * 权限已全部授予时回调
     */
    void onGranted(int requestCode);

    /**
     * 权限仍被拒绝且系统不再弹出请求时回调
     */
    void onRationaleNeeded(int requestCode, ArrayList<String> rationalePermissions);

    /**
     * 权限请求结果中仍有被拒绝的权限时回调
     */
    void onDenied(int requestCode, ArrayList<String> rationalePermissions);

}
