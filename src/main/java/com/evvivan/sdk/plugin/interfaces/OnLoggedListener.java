/*
 * Callback run after a user logs in; it receives no arguments.
 */
package com.evvivan.sdk.plugin.interfaces;

public interface OnLoggedListener {
    void onUserLoggedIn();
}
