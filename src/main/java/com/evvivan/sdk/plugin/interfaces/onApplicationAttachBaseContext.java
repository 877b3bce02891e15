/*
 * Callback receiving the base Context when the Application attaches it.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.content.Context;

public interface onApplicationAttachBaseContext {
    void onApplicationAttachBaseContext(Context context);
}
