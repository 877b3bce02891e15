/*
 * Gates the Application hooks on two manifest keys holding integers and on PluginManager being
 * ready. Every check runs and logs its own failure, so one call reports all problems, not just the
 * first.
 */
package com.evvivan.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evvivan.sdk.lib.utils.Logger;

/**
 * Checks what the Application hooks need: the integer manifest meta-data and a ready plugin manager.
 */
public class MetadataValidator {
    private static final String TAG = "MetadataValidator";
    /**
     * A manifest value written as digits is stored as an Integer; a value such as "abc" is a
     * String and fails.
     */
    private static final String[] INT_KEYS = {"KEY_YK_APP_CODE", "KEY_YK_PACKAGE_CODE"};

    private final Context context;

    private MetadataValidator(Context context) {
        this.context = context;
    }

    public static MetadataValidator getInstance(Context context) {
        // A new validator on every call; no result is cached between calls.
        return new MetadataValidator(context);
    }

    public boolean isValid() {
        boolean valid = true;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String key : INT_KEYS) {
                // A missing meta-data bundle fails both keys, and each one is logged.
                if (metaData == null || !(metaData.get(key) instanceof Integer)) {
                    Logger.error(TAG, "manifest meta-data " + key + " must be an integer");
                    valid = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.errorWithThrowable(TAG, "read manifest meta-data failed", e);
            valid = false;
        }
        // If no PluginManager exists yet, this call creates it and loads every plugin.
        if (!PluginManager.getInstance(context).isReady()) {
            Logger.error(TAG, "plugins are not ready");
            valid = false;
        }
        return valid;
    }
}
