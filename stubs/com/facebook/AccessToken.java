// Stand-in for the Facebook SDK's AccessToken: made by LoginManager for the user id the login activity returned,
// with a 60-day expiry; the current one is kept for the process.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final long expires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getUserId() {
        return userId;
    }
}
