package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' signed-in Google account (play-services-auth is not served). No
 * account exists here, because the stand-in sign-in never signs anyone in.
 */
public final class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        return null;
    }
}
