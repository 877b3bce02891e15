// Stand-in for Google sign-in's GoogleSignInOptions: the builder the app states its request with (ID token, e-mail);
// the stand-in's sign-in activity answers the same whatever is asked.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        /**
         * Ignores base; the library's builder starts from a copy of it.
         */
        public Builder(GoogleSignInOptions base) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
