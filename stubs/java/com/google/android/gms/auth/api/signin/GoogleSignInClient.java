package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' sign-in client (play-services-auth is not served; the options and
 * account classes come from the served play-services-base). Silent sign-in answers the account
 * that GoogleSignIn signed in, or fails with SIGN_IN_REQUIRED; sign-out forgets it. The sign-in
 * intent names Play services' sign-in action, which nothing here answers: its result goes to
 * GoogleSignIn.getSignedInAccountFromIntent.
 */
public final class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("serverClientId", options.getServerClientId());
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut(context);
        return Tasks.forResult(null);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account == null
                ? Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
                : Tasks.forResult(account);
    }
}
