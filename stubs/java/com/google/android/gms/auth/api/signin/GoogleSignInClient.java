package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' sign-in client (play-services-auth is not served). It never signs
 * anyone in: silent sign-in fails with "sign-in required", and the sign-in intent names Play
 * services' sign-in action, which nothing here answers.
 */
public final class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("serverClientId", options.serverAuthCodeClientId);
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Task.forException(new IllegalStateException("sign-in required"));
    }
}
