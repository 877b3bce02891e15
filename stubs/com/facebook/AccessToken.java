// Stand-in for the Facebook SDK's AccessToken: made by LoginManager for the user id the login activity returned,
// with a random token string and a 60-day expiry; the current one is kept for the process.
package com.facebook;

import java.util.UUID;

public class AccessToken {
    private static AccessToken current;

    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final String userId;
    final String userName;
    private final long expires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;

    public AccessToken(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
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

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
