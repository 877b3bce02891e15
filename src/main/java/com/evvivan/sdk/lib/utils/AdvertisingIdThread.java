/*
 * A worker thread that fetches the advertising id for an activity and only logs it; the value is
 * never handed back to the caller.
 */
package com.evvivan.sdk.lib.utils;

import android.app.Activity;

/**
 * Reads the advertising id off the main thread (AdvertisingIdClient must not run on it).
 */
class AdvertisingIdThread extends Thread {
    final Activity activity;

    AdvertisingIdThread(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.debug("AdvertisingIdHelper", "advertisingId:" + AdvertisingIdHelper.getAdvertisingId(activity));
    }
}
