// Stand-in for AppsFlyer's AFInAppEventType: event names.
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
