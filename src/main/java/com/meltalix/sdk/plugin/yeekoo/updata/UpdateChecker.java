/*
 * Compares the installed versionCode with the one the server returns for this package name, and
 * calls UpdateHandler.showUpdate only when the server's is higher. The request is asynchronous,
 * and the result arrives through the JsonCallback. The other callback only logs the reply.
 */
package com.meltalix.sdk.plugin.yeekoo.updata;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.internal.OkHttpRequestHelper;
import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.utils.Logger;
import com.meltalix.sdk.plugin.yeekoo.util.ServerApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the SDK's server for the newest version of this package; a newer one than the installed
 * version goes to the UpdateHandler.
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    public void checkUpdate(Activity activity, final UpdateHandler handler) {
        // Stays 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        int installed = 0;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.errorWithThrowable(TAG, "no package info", e);
        }
        // A final copy, so the anonymous callback can read it.
        final int installedVersion = installed;
        Map<String, String> params = new HashMap<>();
        params.put(ServerApi.PACKAGE_NAME, activity.getPackageName());
        OkHttpRequestHelper.getInstance().post(SdkConfig.apiHost + ServerApi.VERSION, params, new JsonCallback() {
            @Override
            public void onJsonResponse(int errcode, JSONObject response) {
                // optInt gives 0 for a missing field, which is never greater than an installed
                // code of 0 or more, so such a reply shows nothing; a server code of 12 against an
                // installed 11 shows the dialog.
                if (response.optInt(ServerApi.VERSION_CODE) > installedVersion) {
                    handler.showUpdate(response.optString(ServerApi.VERSION_NAME));
                }
            }

            @Override
            public void onResponse(int errcode, String response) {
                // Only logged; the handler is not told.
                Logger.debug(TAG, "update check failed: " + response);
            }
        });
    }
}
