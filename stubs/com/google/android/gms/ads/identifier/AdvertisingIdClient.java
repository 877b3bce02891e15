// Stand-in for Google Play services' AdvertisingIdClient: the advertising id is a random UUID made once per process;
// each request is written to android.util.Log under the tag "GoogleAdsId".
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Never checks the thread, unlike Play services, which throws IllegalStateException on the
        // main thread; limited ad tracking is always false here.
        Log.d("GoogleAdsId", "getAdvertisingIdInfo -> " + ID);
        return new Info(ID, false);
    }

    public static class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
