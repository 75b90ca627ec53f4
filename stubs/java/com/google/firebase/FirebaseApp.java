package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (Crashlytics is not in the build): nothing is initialised.
 */
public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
