/*
 * Reads the device advertising id from Google Play services' AdvertisingIdClient through
 * reflection, so the class loads even when that library is absent. fetchAdvertisingInfo throws on
 * every failure, while getAdvertisingId turns any failure into an empty string.
 */
package com.evvivan.sdk.lib.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvertisingIdHelper {

    /**
     * 开启线程获取AdvertisingId
     */
    public static void startAdvertisingIdThread(Activity activity) {
        new AdvertisingIdThread(activity).start();
    }

    /**
     * 获取广告标识符AdvertisingIdClient 的info
     */
    public static String[] fetchAdvertisingInfo(Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // extern in lib
        Class<?> clientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        // getAdvertisingIdInfo is static, so the first invoke argument is ignored. The Play
        // services call blocks and refuses to run on the main thread, so this path has to be
        // called from a worker thread.
        Object adInfoObject = clientClass.getMethod("getAdvertisingIdInfo", Context.class).invoke(clientClass, context);
        Method getId = adInfoObject.getClass().getMethod("getId");
        Method isLimitAdTrackingEnabled = adInfoObject.getClass().getMethod("isLimitAdTrackingEnabled");
        // Returns two strings: the id, and the limit-ad-tracking flag as "true" or "false". A null
        // id makes toString throw a NullPointerException, which getAdvertisingId turns into "".
        return new String[]{getId.invoke(adInfoObject).toString(), "" + ((Boolean) isLimitAdTrackingEnabled.invoke(adInfoObject)).booleanValue()};
    }

    /**
     * 通过AdvertisingIdClient 获取 adId
     * 如果有异常返回“”空字符串，adId 不存在返回“” 空字符串
     */
    public static String getAdvertisingId(Context context) {
        try {
            String[] adv = fetchAdvertisingInfo(context);
            return (adv.length > 0 && adv[0] != null) ? adv[0] : "";
        } catch (Exception e) {
            return "";
        }
    }
}
