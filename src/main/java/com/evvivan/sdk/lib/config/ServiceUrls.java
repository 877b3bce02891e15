/*
 * Public constants hold the web addresses for the terms, privacy and product agreement pages and a
 * support email, plus ten protected string constants visible to subclasses and the package.
 */
package com.evvivan.sdk.lib.config;

public class ServiceUrls {
    public ServiceUrls() {
    }

    protected static final String PLACEHOLDER_A = "";
    protected static final String PLACEHOLDER_B = "";
    protected static final String PLACEHOLDER_C = "";
    protected static final String PLACEHOLDER_D = "";
    protected static final String PLACEHOLDER_E = "";
    protected static final String PLACEHOLDER_F = "";
    protected static final String PLACEHOLDER_G = "";
    protected static final String PLACEHOLDER_H = "";
    protected static final String PLACEHOLDER_I = "";
    protected static final String PLACEHOLDER_J = "";

    /**
     * These are compile-time constants, so other classes inline them and must be recompiled after
     * a change.
     */
    public static final String SERVICE_URL = "http://www.studio.example/service.html";
    public static final String PRIVACY_URL  = "http://www.studio.example/privacy.html";
    public static final String SERVICE_EMAIL = "customerservice@studio.example";
    ///产品协议
    public static final String SUB_SERVICE_URL = "http://www.studio.example/sub-service.html";
}
