/*
 * Mirrors Activity.onRequestPermissionsResult; each grantResults entry matches the permission at
 * the same index.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface OnRequestPermissionsResultListener {
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
