/*
 * Process-wide mutable boolean switches, all starting false, read and written directly as static
 * fields.
 */
package com.evvivan.sdk.lib.config;

public class FeatureFlags {
    public FeatureFlags() {
    }

    public static boolean isLoggedIn = false;
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean flagD = false;
}
