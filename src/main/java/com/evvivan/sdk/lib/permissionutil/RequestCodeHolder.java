/*
 * Single-method contract that exposes an int request code.
 */
package com.evvivan.sdk.lib.permissionutil;

public interface RequestCodeHolder {
    int requestCode();
}
