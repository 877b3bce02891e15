/*
 * Holds process-wide SDK state in one lazily created singleton. A string-keyed map stores
 * listeners, channel data and manifest values, and some of those values are also copied into typed
 * fields. Construction reads manifest meta-data into the map, loads resource strings, parses the
 * game type, initialises preferences and builds a device summary string. The typed getters for app
 * code, package code, token flag and basic info see map writes only after refreshCache copies them
 * over. The current Activity is held weakly, so the cache never keeps it alive.
 */
package com.evvivan.sdk.lib.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evvivan.sdk.lib.resourse.ResourceLoader;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.PrefsHelper;
import com.evvivan.sdk.lib.utils.DisplayUtils;
import com.evvivan.sdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class CacheManager {
    public static final String KEY_APP_CODE = "app_code";
    private static final String KEY_AD_LISTENER = "ad_listener";
    public static final String KEY_BASIC_INFO = "basic_info";
    private static final String KEY_CHANNEL_TYPE = "channel_type";
    private static final String KEY_CHANNEL_NAME = "channel_name";
    public static final String KEY_LANGUAGE = "yk_language";
    public static final String KEY_PACKAGE_CODE = "package_code";
    private static final String KEY_PAY_LISTENER = "pay_listener";
    public static final String KEY_TOKEN_READY = "is_token_ready";
    public static final String KEY_USER_BASIC_INFO = "user_basic_info";
    public static final String KEY_USER_EVENT_INFO = "user_event_info";
    public static final String KEY_USER_ROLE_INFO = "user_role_info";
    public static final String KEY_USER_ACCOUNT_INFO = "user_yeekoo_info";
    private static final String KEY_USER_LISTENER = "user_listener";
    public static final String LANG_EN = "en";

    public static final String LANG_ZH_TW = "zh_tw";
    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Weak, so a finished Activity can be collected; getCurrentActivity then yields null.
     */
    private WeakReference<Activity> activityRef;
    private int appCode;
    private Context context;
    private Map<String, Object> cache;
    private int gameType;
    private ReentrantLock lock;
    private int packageCode;
    private ResourceLoader resources;
    private boolean tokenReady;
    private String basicInfo;

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile CacheManager instance;

    private String tag;

    public static final int GAME_TYPE_DEFAULT = 0;


    /**
     * Double-checked creation: only the first call builds the instance, and later calls ignore
     * their context. The application context is kept when one is available, so an Activity passed
     * here is not retained.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    if (context.getApplicationContext() != null) {
                        context = context.getApplicationContext();
                    }
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * For callers that run after getInstance; it throws instead of creating the instance, because
     * no context is available here.
     */
    public static CacheManager requireInstance() {
        CacheManager cacheManager = instance;
        if (cacheManager == null) {
            throw new RuntimeException("getInstance(Context cxt) never called");
        }
        return cacheManager;
    }

    /**
     * Order matters. The lock and map must exist before readManifestMetaData, which writes the map
     * and calls refreshCache. Resources must be set before collectBasicInfo reads the channel and
     * SDK version. The manifest step must come first so that collectBasicInfo sees the real app
     * and package codes instead of 0.
     */
    private CacheManager(Context context) {
        this.lock = new ReentrantLock();
        this.cache = new HashMap<>();
        tag = "GlobalCache";

        this.context = context;

        readManifestMetaData();

        this.resources = ResourceLoader.getInstance(context);
        String gameTypeStr = getResourceString("game_type") ;
        // Throws NumberFormatException unless the game_type resource is a decimal integer; for
        // example "0" gives 0, which isDefaultGameType reports as the default type.
        this.gameType = Integer.parseInt(gameTypeStr);

        PrefsHelper.init(context);

        collectBasicInfo();
    }

    private void readManifestMetaData() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, so an absent code is stored as 0 rather
            // than failing.
            int appCode = info.metaData.getInt("KEY_YK_APP_CODE");
            int packageCode = info.metaData.getInt("KEY_YK_PACKAGE_CODE");
            String language = info.metaData.getString("KEY_YK_LANGUAGE");

            putCacheValue(KEY_APP_CODE, appCode);
            putCacheValue(KEY_PACKAGE_CODE, packageCode);
            putCacheValue(KEY_LANGUAGE, language);

            // Fills the typed code fields now; at this point tokenReady becomes false and
            // basicInfo stays null until collectBasicInfo runs.
            refreshCache();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Turns a missing package into an unchecked exception, so construction fails and
            // instance stays null.
            throw new RuntimeException("not found the KEY_YK_APP_CODE or KEY_YK_PACKAGE_CODE at manifest.xml.");
        }
    }

    private void collectBasicInfo() {
        Context cx = this.context;
        // Builds comma-separated key=value pairs with no trailing comma, such as
        // "android=13,channel=…,system=android"; the capacity of 256 only presizes the buffer.
        StringBuilder sb = new StringBuilder(256);
        sb.append("android=").append(Build.VERSION.RELEASE).append(',');
        sb.append("channel=").append(getChannelId()).append(',');
        sb.append("app_version=").append(DisplayUtils.getAppVersion(cx) ).append(',');
        sb.append("app_code=").append(getAppCode() ).append(',');
        sb.append("packageCode=").append(getPackageCode()).append(',');
        sb.append("package=").append(cx.getPackageName()).append(',');
        sb.append("sdk_version=").append(getSdkVersion()).append(',');
        sb.append("network_type=").append(DisplayUtils.getNetworkType(cx)).append(',');
        sb.append("device_brand=").append(Build.BRAND).append(',');
        sb.append("device_model=").append(Build.MODEL).append(',');
        sb.append("resolution=").append(DisplayUtils.getResolution(cx)).append(',');
        sb.append("lang=").append(ContextUtils.getLanguage()).append(',');
        sb.append("cpu_freq=").append(DisplayUtils.getCpuFrequency()).append(',');
        sb.append("apk_sign=").append(DisplayUtils.getApkSignature(cx)).append(',');
        sb.append("system=").append("android");

        Logger.debug(this.tag, "basicInfo:" + sb.toString());

        putCacheValue(CacheManager.KEY_BASIC_INFO, sb.toString());
        // Needed so that getBasicInfo returns the string, because that getter reads the field, not
        // the map.
        refreshCache();
    }

    public void setUserListener(Object listener) {
        putCacheValue(KEY_USER_LISTENER, listener);
    }

    public int getAppCode() {
        return this.appCode;
    }

    public Context getContext() {
        return this.context;
    }

    public Context getAppContext() {
        return this.context;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    /**
     * Read from the resource strings, not the map, so setChannelName and setChannelType never
     * change it.
     */
    public String getChannelId() {
        return this.resources.get("channel_id");

    }

    /**
     * Returns "" until setChannelName stores a value, and otherwise returns the stored value's
     * string form.
     */
    public String getChannelName() {
        Object value = getCacheValue(KEY_CHANNEL_NAME);
        if (null == value) {
            return "";
        } else {
            return String.valueOf(value);
        }
    }

    public String getChannelType() {
        Object value = getCacheValue(KEY_CHANNEL_TYPE);
        if (null == value) {
            return "";
        } else {
            return String.valueOf(value);
        }
    }

    public Activity getCurrentActivity() {
        return null == this.activityRef ? null : this.activityRef.get();
    }

    public String getOperator() {
        return getResourceString("operater");
    }

    public int getPackageCode() {
        return this.packageCode;
    }

    /**
     * Listeners are stored as plain Object, so callers cast back to the type they registered.
     */
    public Object getPayListener() {
        return getCacheValue(KEY_PAY_LISTENER);
    }

    /**
     * Any Chinese locale, for example language "zh", maps to LANG_ZH_TW; every other language,
     * such as "fr", maps to LANG_EN.
     */
    public String getDefaultLanguage() {
        String language = java.util.Locale.getDefault().getLanguage();
        return language.startsWith("zh") ?  LANG_ZH_TW :  LANG_EN;
    }

    /**
     * The language suffix of the values_<lang>.xml string files: the manifest KEY_YK_LANGUAGE.
     */
    public String getLanguage() {
        // Null when the manifest has no language entry, because Bundle.getString returns null for
        // a missing key.
        return (String) getCacheValue(KEY_LANGUAGE);
    }

    public String getSdkVersion() {
        return this.resources.get("sdk_version");
    }

    public String getSdkVersionCode() {
        return this.resources.get("sdk_versionCode");
    }

    public Object getUserBasicInfo() {
        return getCacheValue(KEY_USER_BASIC_INFO);
    }

    public Object getUserListener() {
        return getCacheValue(KEY_USER_LISTENER);
    }

    public Object getUserAccountInfo() {
        return getCacheValue(KEY_USER_ACCOUNT_INFO);
    }

    public boolean isDefaultGameType() {
        return gameType == GAME_TYPE_DEFAULT;
    }

    public boolean isMobileOperator() {
        String operator = getResourceString("operater");
        // The match ignores case, so "CM", "Ct" or "cu" all count as a mobile operator; any other
        // value gives false.
        return operator.equalsIgnoreCase("cm") || operator.equalsIgnoreCase("ct") || operator.equalsIgnoreCase("cu");
    }

    /**
     * Reflects KEY_TOKEN_READY only as of the last refreshCache; putting that key alone does not
     * change this result.
     */
    public boolean isTokenReady() {
        return this.tokenReady;
    }

    public Object getAdListener() {
        return getCacheValue(KEY_AD_LISTENER);
    }

    public void setChannelType(String channelType) {
        putCacheValue(KEY_CHANNEL_TYPE, channelType);
    }

    public String getResourceString(String key) {
        return this.resources.get(key);
    }

    public void setChannelName(String channelName) {
        putCacheValue(KEY_CHANNEL_NAME, channelName);
    }

    public void setPayListener(Object listener) {
        putCacheValue(KEY_PAY_LISTENER, listener);
    }

    // Copies the cached values into the typed fields.
    public void refreshCache() {
        this.lock.lock();
        // The unboxing casts need both codes present as Integer: a missing key throws
        // NullPointerException, and a value of another type throws ClassCastException.
        this.appCode = ((Integer) this.cache.get(KEY_APP_CODE)).intValue();
        this.packageCode = ((Integer) this.cache.get(KEY_PACKAGE_CODE)).intValue();
        Boolean bool = (Boolean) this.cache.get(KEY_TOKEN_READY);
        this.tokenReady = null != bool && bool;
        this.basicInfo = (String) this.cache.get(KEY_BASIC_INFO);
        this.lock.unlock();
    }

    public Object getCacheValue(String key) {
        return this.cache.get(key);
    }

    /**
     * A repeated key replaces the earlier value; storing null makes getChannelName and
     * getChannelType return "" again.
     */
    public void putCacheValue(String key, Object value) {
        this.cache.put(key, value);
    }

    public void setCurrentActivity(Activity activity) {
        // Null is rejected, so getCurrentActivity returns null only before the first call or after
        // the Activity has been collected.
        if (activity == null) {
            throw new NullPointerException("null passed to setCurrentActivity(Activity)");
        } else {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }
            this.activityRef = new WeakReference<>(activity);
            return;
        }
    }

    public void setAdListener(Object listener) {
        putCacheValue(KEY_AD_LISTENER, listener);
    }

}
