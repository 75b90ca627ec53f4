package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

/**
 * Stand-in for Play services' GoogleSignIn entry point (play-services-auth is not served). It signs
 * in the device's Google account: the first account of type com.google that AccountManager holds,
 * with an id token and a server auth code made from its email. The signed-in email is kept in the
 * app's preferences until the client signs out, as Play services keep it.
 */
public final class GoogleSignIn {

    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_EMAIL = "email";
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(appContext, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(KEY_EMAIL, null);
        return email == null ? null : account(email);
    }

    /** The sign-in screen's answer: the device's Google account, or a failure when it has none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Account[] accounts = appContext == null ? new Account[0]
                : AccountManager.get(appContext).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
        prefs(appContext).edit().putString(KEY_EMAIL, accounts[0].name).apply();
        return Tasks.forResult(account(accounts[0].name));
    }

    static void signOut(Context context) {
        prefs(context).edit().remove(KEY_EMAIL).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static GoogleSignInAccount account(String email) {
        // version, id, id token, email, display name, photo, server auth code, expiry (s),
        // obfuscated id, granted scopes, given and family name
        return new GoogleSignInAccount(3, email, "id-token-" + email, email, email, null,
                "auth-code-" + email, System.currentTimeMillis() / 1000 + 3600, email,
                new ArrayList<>(), null, null);
    }
}
