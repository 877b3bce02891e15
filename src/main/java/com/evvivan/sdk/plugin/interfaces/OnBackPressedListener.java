/*
 * Callback for back presses; it receives no activity and returns nothing.
 */
package com.evvivan.sdk.plugin.interfaces;

public interface OnBackPressedListener {
    void onBackPressed();
}
