/*
 * Wraps Google Sign-In for the app and keeps the auth state stored in AppDsPrefs in line with it.
 * createGoogleClient builds the client that the Context-based helpers use and that the
 * Activity-based helpers accept as a parameter. Interactive sign-in comes back through the
 * activity result under RC_SIGN_IN. shouldRequestSignIn combines three things to decide whether
 * sign-in is needed: the stored ID token, the last signed-in account and a Play services check.
 * saveAuthUserResponse and resetAuthPref set the auth flag and the token in opposite directions,
 * and reSignInIfStatFailed uses the reset path to prompt for login again.
 */
package ru.brinora.drivesafe.googlesignin

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import ru.brinora.common_base.dto.AuthUser
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.FlowController
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.ui.activities.TrackerApp

object GoogleSignInController {
    /**
     * Request code for the sign-in intent; the activity's result handler must match this same
     * value to recognise the Google sign-in result.
     */
    const val RC_SIGN_IN = 9001

    fun signIn(activity: Activity, mGoogleSignInClient: GoogleSignInClient) {
        val signInIntent = mGoogleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun signOut(activity: Activity, mGoogleSignInClient: GoogleSignInClient, action: () -> Unit) {
        // The listener is scoped to the activity, so action does not run if the activity stops
        // before sign-out completes.
        mGoogleSignInClient.signOut()
            .addOnCompleteListener(activity) { action() }
    }

    fun silentSignIn(activity: Activity, mGoogleSignInClient: GoogleSignInClient, action:
    (Task<GoogleSignInAccount>) -> Unit) {
        mGoogleSignInClient.silentSignIn()
            .addOnCompleteListener(activity) {
                action(it)
            }
    }

    /** Renews the Google session of the last signed-in account without any UI. */
    fun silentGoogleSignIn(context: Context) {
        createGoogleClient(context).silentSignIn()
    }

    /** Signs the Google account out without an activity to scope a completion listener to. */
    fun signOut(context: Context) {
        createGoogleClient(context).signOut()
    }

    fun createGoogleClient(context: Context): GoogleSignInClient {
        // The same server_client_id resource is used for both the ID token and the server auth
        // code; the true argument forces a code that yields a refresh token on every exchange.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.server_client_id))
            .requestServerAuthCode(context.getString(R.string.server_client_id), true)
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(context, gso)
    }

    fun getGoogleIdToken(appDsPrefs: AppDsPrefs): String? {
        return appDsPrefs.googleIdToken
    }

    fun isDirectAuth(context: Context): Boolean {
        return isSurfSightDevice(context)
    }

    /**
     * Both conditions must hold: a non-empty token in prefs and a last signed-in account with a
     * non-empty ID token. An empty stored token returns false without querying Google.
     */
    fun isIdTokenValid(context: Context, appDsPrefs: AppDsPrefs): Boolean {
        val idToken = getGoogleIdToken(appDsPrefs)
        if (idToken.isNullOrEmpty()) {
            return false
        }
        return isValidGoogleAccountSigned(context)
    }

    /*
     * проверка токена
     * проверка сервисного кода Google
     */
    fun shouldRequestSignIn(context: Context, appDsPrefs: AppDsPrefs): Boolean {
        // Example: with no stored token on a device where isDirectAuth is true, the result is
        // false, so such devices skip sign-in. With a valid token the result is false on any
        // device.
        return !isIdTokenValid(context, appDsPrefs) && !isDirectAuth(context)
    }

    fun isGoogleApiExists(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val statusCode = googleApiAvailability.isGooglePlayServicesAvailable(context.applicationContext)
        // A user-resolvable error still counts as present, so only statuses that are both
        // unsuccessful and not resolvable make this false.
        return statusCode == ConnectionResult.SUCCESS ||
            GoogleApiAvailability.getInstance().isUserResolvableError(statusCode)
    }

    /**
     * Availability is queried here and again inside isGoogleApiExists; either a SERVICE_INVALID
     * status or a false from isGoogleApiExists gives true.
     */
    fun isSurfSightDevice(context: Context): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.applicationContext) ==
            ConnectionResult.SERVICE_INVALID ||
            !isGoogleApiExists(context.applicationContext)
    }

    fun isValidGoogleAccountSigned(context: Context): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        // getLastSignedInAccount gives null when no account is signed in, which yields false.
        return account != null && !account.idToken.isNullOrEmpty()
    }

    fun resetAuthPref(appDsPrefs: AppDsPrefs) {
        // Clearing the token makes isIdTokenValid false, so shouldRequestSignIn reports that
        // sign-in is needed unless isDirectAuth holds.
        appDsPrefs.isAuthRequired = true
        appDsPrefs.googleIdToken = null
    }

    fun saveAuthUserResponse(user: AuthUser, appDsPrefs: AppDsPrefs) {
        appDsPrefs.isAuthRequired = false
        // If user.idToken is null or empty, isIdTokenValid still reports false after this save,
        // even though isAuthRequired is now false.
        appDsPrefs.googleIdToken = user.idToken
    }

    fun reSignInIfStatFailed(appDsPrefs: AppDsPrefs) {
        // Acts only when driver statistics are enabled; otherwise the stored auth state is left
        // untouched.
        if (appDsPrefs.isDriverStatisticsEnabled) {
            resetAuthPref(appDsPrefs)
            // The application instance serves as the context because no context is passed in.
            FlowController.createLoginNotification(TrackerApp.getInstance())
        }
    }
}
