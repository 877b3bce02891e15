/*
 * The caller's hook; the permission classes call onComplete when the flow finishes.
 */
package com.meltalix.sdk.plugin.basic.permission;

public interface PermissionCallback {
    void onComplete();
}
