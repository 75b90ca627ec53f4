package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' sign-in options (play-services-auth is not served): it keeps what
 * was asked for.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, null, false, false);

    final String idTokenClientId;
    final String serverAuthCodeClientId;
    final boolean forceRefreshToken;
    final boolean email;

    private GoogleSignInOptions(String idTokenClientId, String serverAuthCodeClientId,
                                boolean forceRefreshToken, boolean email) {
        this.idTokenClientId = idTokenClientId;
        this.serverAuthCodeClientId = serverAuthCodeClientId;
        this.forceRefreshToken = forceRefreshToken;
        this.email = email;
    }

    public static final class Builder {
        private String idTokenClientId;
        private String serverAuthCodeClientId;
        private boolean forceRefreshToken;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            serverAuthCodeClientId = options.serverAuthCodeClientId;
            forceRefreshToken = options.forceRefreshToken;
            email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId, boolean forceCodeForRefreshToken) {
            serverAuthCodeClientId = serverClientId;
            forceRefreshToken = forceCodeForRefreshToken;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, serverAuthCodeClientId, forceRefreshToken, email);
        }
    }
}
