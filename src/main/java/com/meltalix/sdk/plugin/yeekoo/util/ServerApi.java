/*
 * Holds the constants that the request helpers combine into calls. Path strings are appended to a
 * host from SdkConfig, parameter names become keys of the posted form map, and the int codes are
 * compared with the code field of a parsed reply. Nothing here holds state.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

/**
 * Request names, request parameters and reply codes of the SDK's server, in one place. The hosts
 * are SdkConfig.loginHost, payHost and apiHost; replies are YeeKooUserInfo, Order, ResultCall,
 * ShareInfo, or {code, msg, versionCode, versionName} for the version check.
 */
public class ServerApi {
    // loginHost
    public static final String GUEST_LOGIN = "/user/guest_login";
    public static final String THIRD_LOGIN = "/user/third_login";
    public static final String BIND = "/user/bind";
    // payHost
    public static final String CREATE_ORDER = "/pay/create_order";
    public static final String VERIFY_ORDER = "/pay/verify_order";
    // apiHost
    public static final String SHARE_INFO = "/share/info";
    public static final String EVENT = "/event/submit";
    public static final String VERSION = "/app/version";

    /**
     * Each value is used verbatim as a form key, so renaming one changes what the server receives.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String LOGIN_TYPE = "login_type";
    public static final String THIRD_ID = "third_id";
    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";
    public static final String PRODUCT_ID = "product_id";
    public static final String AMOUNT = "amount";
    public static final String CP_ORDER_ID = "cp_order_id";
    public static final String CP_EXTRA = "cp_extra";
    public static final String ORDER_ID = "order_id";
    public static final String PURCHASE_ORDER_ID = "purchase_order_id";
    public static final String ORIGINAL_JSON = "original_json";
    public static final String SIGNATURE = "signature";
    public static final String EVENT_NAME = "event";
    public static final String EVENT_DATA = "data";
    public static final String PACKAGE_NAME = "package_name";
    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";

    /** Reply code field values. */
    public static final int CODE_OK = 0;
    /**
     * The shown helpers test only CODE_OK, so a reply carrying 2 or 3 falls into their failure
     * branch with the server's msg.
     */
    public static final int CODE_UNBOUND = 2;
    public static final int CODE_BOUND_ELSEWHERE = 3;
}
