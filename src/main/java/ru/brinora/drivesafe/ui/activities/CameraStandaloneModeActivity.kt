/*
 * Routes a camera launch through optional setup screens: a welcome screen, then Google sign-in,
 * then either the camera overlay or a follow-up screen. setState runs the stages from the given
 * one onward. A stage that starts a child activity returns true and halts the chain.
 * onActivityResult resumes at the next stage only when the child returns RESULT_CANCELED.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.service.OverlayServiceLauncher

class CameraStandaloneModeActivity : BaseAppCompatActivity() {
    /**
     * Read lazily, at the first stage check in onCreate.
     */
    private val appDsPrefs: AppDsPrefs by lazy {
        AndroidDsPreferenceManager(TrackerApp.getInstance()).appDsPrefs }

    /**
     * Source-only marker for the stage constants, with no runtime effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StateUi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setState(WELCOME)
    }

    @StateUi
    private fun setState(@StateUi state: Int) {
        // Stages are compared numerically. WELCOME (0) tries the welcome screen and then sign-in,
        // since 0 <= 1. SIGN_IN (1) tries only sign-in. PROCEED (3) is above SIGN_IN, so it goes
        // straight to proceedTryStartCamera.
        if (state == WELCOME) {
            if (startWelcome()) return
        }
        if (state <= SIGN_IN) {
            if (startSignIn()) return
        }
        proceedTryStartCamera()
    }

    private fun startWelcome(): Boolean {
        if(!appDsPrefs.isWelcomeSeen) {
            startActivityForResult(Intent(this, WelcomeActivityNew::class.java), WELCOME_SHOW_REQ_CODE)
            return true
        }
        return false
    }

    private fun startSignIn(): Boolean {
        // Sign-in starts only when auth is required, the controller asks for it, and the Google
        // API is present. Otherwise this returns false and the flow falls through to the camera
        // stage.
        if(appDsPrefs.isAuthRequired &&
                GoogleSignInController.shouldRequestSignIn(this, appDsPrefs)) {
            if (GoogleSignInController.isGoogleApiExists(applicationContext)) {
                startActivityForResult(Intent(this, GoogleSignInActivity::class.java), GOOGLE_SIGN_IN_REQ_CODE)
                return true
            }
        }
        return false
    }

    /**
     * Both branches finish this activity. With all permissions granted the overlay service starts,
     * otherwise CameraStandaloneModeActivityNext takes over.
     */
    private fun proceedTryStartCamera() {
        if (canProceed()) {
            OverlayServiceLauncher.startOverlayDefaultNavig(this)
            finish()
        } else {
            startActivity(Intent(this, CameraStandaloneModeActivityNext::class.java))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a cancel result advances the flow. Any other result code leaves this activity
        // waiting.
        if (resultCode == Activity.RESULT_CANCELED) {
            // canceled by user
            when (requestCode) {
                WELCOME_SHOW_REQ_CODE -> {
                    setState(SIGN_IN)
                }
                GOOGLE_SIGN_IN_REQ_CODE -> {
                    setState(PROCEED)
                }
            }
        }
    }

    private fun canProceed(): Boolean {
        if (!PermissionsActivity.areAllPermissionsGranted(this)) {
            return false
        }
        return true
    }

    companion object {
        /**
         * The value gaps matter only through the <= comparison in setState.
         */
        private const val WELCOME = 0
        private const val SIGN_IN = 1
        private const val PROCEED = 3

        private const val WELCOME_SHOW_REQ_CODE = 122
        private const val GOOGLE_SIGN_IN_REQ_CODE = 121
    }
}
