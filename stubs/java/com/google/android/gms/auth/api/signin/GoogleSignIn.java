package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleSignIn entry point (play-services-auth is not served): no
 * account is ever signed in.
 */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
