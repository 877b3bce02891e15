/*
 * Reads facts about the device and this app's package. Most readers catch their own failure and
 * return an empty or fallback value instead of throwing. Manifest meta-data is fetched afresh from
 * PackageManager on every call; nothing is cached.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.evvivan.sdk.lib.ui.LoadingOverlay;

import java.io.File;

public class DisplayUtils {
    private static final String TAG = "DisplayUtils";

    public interface ChoiceCallback {
        void onChoice(String label, String value);
    }

    public static int dpToPx(Context context, float dp) {
        return LoadingOverlay.dpToPx(context, dp);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static Bundle getMetaDataBundle(Context context) {
        try {
            // metaData is null when the manifest declares no meta-data, which is why both callers
            // test for null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasMetaData(Context context, String key) {
        Bundle bundle = getMetaDataBundle(context);
        return bundle != null && bundle.containsKey(key);
    }

    /**
     * The meta-data value as text, or "" when absent.
     */
    public static String getMetaDataString(Context context, String key) {
        Bundle bundle = getMetaDataBundle(context);
        // String.valueOf turns any stored type into text: an integer 101 gives "101", and a key
        // mapped to null gives "null".
        return bundle == null || !bundle.containsKey(key) ? "" : String.valueOf(bundle.get(key));
    }

    public static String getAppVersion(Context context) {
        try {
            // A manifest without versionName yields null here rather than "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not yet connected, reports "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, including Ethernet, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080 wide by 2340 high gives "1080x2340"; the values follow the current
        // orientation.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * The maximum CPU frequency in kHz, "" when it cannot be read.
     */
    public static String getCpuFrequency() {
        try {
            // Only cpu0 is read; trim drops the trailing newline of the sysfs file.
            return ContextUtils.readFile(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The MD5 of the app's signing certificate, "" when there is none.
     */
    public static String getApkSignature(Context context) {
        try {
            // Only the first certificate is hashed; a null or empty signature array throws, which
            // is caught and gives "".
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return Md5Codec.encode(signatures[0].toByteArray());
        } catch (Exception e) {
            Logger.debug(TAG, "no apk signature");
            return "";
        }
    }
}
