/*
 * Handles sign-in with a Google account and, once signed in, shows the statistics upload controls.
 * On start it uses the last signed-in account and, if there is none, tries a silent sign-in; an
 * interactive sign-in returns through onActivityResult. Each successful path passes the server
 * auth code to GoogleSignInInteractor. On success the activity enables driver statistics, stores
 * the auth user, starts a profile fetch and finishes. updateUI switches between the signed-in and
 * signed-out layouts, and the activity's coroutines run on a background dispatcher, switching to
 * main for UI work.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_android.utils.Log
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.dto.AuthUser
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.FlowController
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.PureEventsDbRepository
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.googlesignin.GoogleSignInInteractor
import ru.brinora.drivesafe.net.NetworkUtils
import ru.brinora.drivesafe.statsync.StatSyncController
import ru.brinora.drivesafe.ui.GoogleSignInButton
import ru.brinora.drivesafe.utils.ClickTimeoutLock
import ru.brinora.drivesafe.utils.DispatcherProviderImpl

/**
 * Only the presence of this extra matters. It signs the user out in onCreate and shows the retry
 * explanation in updateUI.
 */
const val EXTRA_SIGNIN_NEED_RELOGIN = "need_resign_in"
/**
 * Defaults to true when absent and chooses between the Skip and Close labels.
 */
const val EXTRA_PART_OF_WIZARD = "param_of_wizard"

class GoogleSignInActivity : BaseAppCompatActivity(), CoroutineScope {
    private val TAG = "SignInActivity"
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private val dispatcherProvider = DispatcherProviderImpl()
    /**
     * A plain launch here runs on the background dispatcher, so any UI change inside must switch
     * to dispatcherProvider.main.
     */
    override val coroutineContext: kotlin.coroutines.CoroutineContext
        get() = dispatcherProvider.background

    val toaster: Toaster by lazy { Toaster(applicationContext) }
    private val preferenceManager: AndroidPreferenceManager by lazy { AndroidPreferenceManager(TrackerApp.getInstance()) }
    private val androidDebugPrefs: AndroidDebugPrefs by lazy { AndroidToolkitPreferenceManager(TrackerApp.getInstance()).debugPrefs }
    val appDsPrefs: AppDsPrefs by lazy { AndroidDsPreferenceManager(TrackerApp.getInstance()).appDsPrefs }
    private var isPartOfWizard = true


    private val statisticsApi: DriverSyncStatisticsApi by lazy {
        DriverSyncStatisticsApiAndroid.create(androidDebugPrefs)
    }

    private val statSyncController: StatSyncController by lazy {
        StatSyncController(TrackerApp.getInstance(), statisticsApi, preferenceManager, appDsPrefs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initLayout()

        mGoogleSignInClient = GoogleSignInController.createGoogleClient(this)

        intent?.let {
            isPartOfWizard = it.getBooleanExtra(EXTRA_PART_OF_WIZARD, true)
            findViewById<TextView>(R.id.btnSkip).text = getString(if (isPartOfWizard) R.string.action_skip else R.string.action_close)

            if (it.hasExtra(EXTRA_SIGNIN_NEED_RELOGIN)) {
                signOut()
            }
        }


        // Fills the upload button caption with the current event counts.
        updateUploadBtnNameAsync()

        // if id token not valid then sign out from google
        if (!GoogleSignInController.isIdTokenValid(this, appDsPrefs)) {
            signOut()
        }

    }

    private fun initLayout() {
        setContentView(R.layout.google_signin_activity)
        applyTerms()

        findViewById<GoogleSignInButton>(R.id.sign_in_button).setOnClickListener { signIn() }
        findViewById<TextView>(R.id.btnSkip).setOnClickListener {
            // Skipping turns off both the auth requirement and driver statistics before closing.
            appDsPrefs.isAuthRequired = false
            appDsPrefs.isDriverStatisticsEnabled = false
            finish()
        }
        findViewById<Button>(R.id.sign_out_button).setOnClickListener { signOut() }

        findViewById<TextView>(R.id.btnUploadFile).setOnClickListener { uploadDrivingStats() }
        findViewById<TextView>(R.id.btnClearLogs).setOnClickListener {
            showConfirmClearLogDialog()
        }

        findViewById<TextView>(R.id.btnViewUserProfiles).setOnClickListener {
            // Opens the profiles screen only when ClickTimeoutLock allows the click.
            if (ClickTimeoutLock.INSTANCE.canProceedClick())
                startActivity(
                    Intent(
                        this,
                        DriverProfilesActivity::class.java
                    )
                )
        }
    }

    private fun clearLogs() {
        // Clears every table on the background dispatcher, refreshes the counts, then shows the
        // toast on main.
        launch {
            DriveSafelyDbController.clearAllTables()
            updateUploadDataState()
            withContext(dispatcherProvider.main) {
                toaster.showToast("Driving db logs were removed")
            }
        }
    }

    // here we show dialog to confirm clear statistics DB request
    private fun showConfirmClearLogDialog() {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("Clear statistics")
        dialog.setMessage("Are you sure you want to clear all DB driving logs?")
        dialog.setCancelable(false)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes") { _, _ ->
            clearLogs()
        }

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No"
        ) { dialog1, _ -> dialog1?.dismiss() }

        dialog.show()
    }

    /**
     * Reads pure event, critical event and video chunk counts on the caller's dispatcher, updates
     * the button caption, and returns the counts for uploadDrivingStats.
     */
    private suspend fun updateUploadDataState(): Triple<Int, Int, Int> {
        val pureEventsDbRepository = PureEventsDbRepository()
        val pureCount = pureEventsDbRepository.getCount()

        val criticalEventsDb = CriticalEventsDbRepository()
        val criticalCount = criticalEventsDb.getCount()
        val videoCount = DriveSafelyDbController.getVideoCount()

        updateUploadBtnName(pureCount, criticalCount, videoCount)

        return Triple(pureCount, criticalCount, videoCount)
    }

    private fun uploadDrivingStats() {
        launch {
            val statInfo = updateUploadDataState()
            // When all three counts are zero it shows a toast and stops without syncing. Otherwise
            // it runs sync(true), counts again and turns the result state into a toast. The
            // success toast shows the counts read after the sync.
            if (statInfo.first == 0 && statInfo.second == 0 && statInfo.third == 0) {
                withContext(dispatcherProvider.main) {
                    toaster.showToast("Nothing to upload.")
                }
                return@launch
            }
            val syncStatState = statSyncController.sync(true)
            val statInfoAfter =  updateUploadDataState()

            withContext(dispatcherProvider.main) {
                when (syncStatState) {
                    SyncStatState.SUCCESS -> toaster.showToast("Events are successfully uploaded (${statInfoAfter.first} ${statInfoAfter.second} ${statInfoAfter.third})")
                    SyncStatState.SETTING_CONFLICT -> toaster.showToast("Check driver statistics enabled or WiFi limitations")
                    SyncStatState.AUTH_TOKEN_INVALID -> toaster.showToast("Invalid auth token")
                    SyncStatState.NOT_ENOUGH_DATA -> toaster.showToast("Not enough data to upload")
                    else -> {
                        // Any other state is reported as a connection problem when the device is
                        // offline, and as a server error otherwise.
                        if (!NetworkUtils.isInternetConnected(applicationContext)) {
                            toaster.showToast("Error occurred. Check internet connection")
                        } else {
                            toaster.showToast("Server error occurred. Try later")
                        }
                    }
                }
            }
        }
    }

    private fun updateUploadBtnNameAsync() {
        launch { updateUploadDataState() }
    }

    private suspend fun updateUploadBtnName(cntPureEvents: Int, cntCriticalEvents: Int, cntVideoChunks: Int) {
        withContext(dispatcherProvider.main) {
            // this experssion might occurs on destroy states. So we check isFinishing() method
            if (!isFinishing) {
                val uploadLogsActionTitle = getString(R.string.settings_stats_upload_logs_action)
                val uploadBtnCaption = "$uploadLogsActionTitle ($cntPureEvents, $cntCriticalEvents, $cntVideoChunks)"
                findViewById<TextView>(R.id.btnUploadFile).text = uploadBtnCaption
            }
        }
    }

    private fun applyTerms() {
        // Replaces each URLSpan in signup_terms with a ClickableSpan over the same range. The
        // span's url text is parsed as an integer, and only the value 1 opens the privacy policy,
        // so other links do nothing.
        val spannable = Spannable.Factory.getInstance().newSpannable(resources.getText(R.string.signup_terms))
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val clickable = object : ClickableSpan() {
                override fun onClick(view: View) {
                    if (Integer.parseInt(span.url) == 1) {
                        IntentUtils.openWebBrowser(
                            applicationContext,
                            AboutActivity.privacyPolicyUrl
                        )
                    }
                }
            }
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(clickable, start, end, 0)
        }
        findViewById<AppCompatTextView>(R.id.signup_terms).setText(spannable)
        // LinkMovementMethod is needed for taps to reach the clickable spans.
        findViewById<AppCompatTextView>(R.id.signup_terms).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onStart() {
        super.onStart()
        // The upload settings are loaded from prefs on every start and saved on every stop, so
        // edits survive leaving the screen.
        readAppPrefs()
        autoLogIn()
    }

    override fun onStop() {
        super.onStop()
        saveAppPrefs()
    }

    private fun autoLogIn() {
        // updateUI runs first with the cached account. A silent sign-in is tried only when none is
        // cached. Only a successful silent result is handled; a failure leaves the signed-out
        // layout without any message.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        updateUI(account)
        if (account == null) {
            // try to auto log in silently
            GoogleSignInController.silentSignIn(this, mGoogleSignInClient) {
                if (it.isSuccessful)
                    handleSignInResult(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GoogleSignInController.RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        // getResult rethrows a failed task as ApiException. A missing server auth code is also
        // turned into an ApiException, so both take one error path. Interrupted and cancelled show
        // nothing. Network and timeout errors, and credential errors, get localized messages. Any
        // other code shows its status string. Retry starts an interactive sign-in.
        try {
            val serverAuthCode = completedTask.getResult(ApiException::class.java)?.serverAuthCode
            if (serverAuthCode == null) {
                updateUI(null)
                throw ApiException(Status.RESULT_INTERNAL_ERROR)
            }

            onSuccessGetGoogleAuthCode(serverAuthCode)

        } catch (e: ApiException) {

            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            updateUI(null)

            var error: String? = null

            when (e.statusCode) {
                CommonStatusCodes.INTERRUPTED,
                CommonStatusCodes.CANCELED -> {
                }
                CommonStatusCodes.NETWORK_ERROR,
                CommonStatusCodes.TIMEOUT -> {
                    error = getString(R.string.signed_in_err_network_connection)
                }
                CommonStatusCodes.SIGN_IN_REQUIRED,
                CommonStatusCodes.INVALID_ACCOUNT -> {
                    error = getString(R.string.signed_in_err_credentials_incorrect)
                }
                else -> {
                    error = CommonStatusCodes.getStatusCodeString(e.statusCode)
                }
            }

            if (error != null)
                Snackbar.make(findViewById<LinearLayout>(R.id.parentLayout), error, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(applicationContext, android.R.color.holo_red_light))
                    .setAction(getString(R.string.action_retry)) { signIn() }
                    .show()
        }
    }

    internal fun fetchProfilesAsync() {
        // Launched in GlobalScope, so it keeps running after this activity finishes, which happens
        // right after it is started. The result is logged only in debug builds.
        GlobalScope.launch(UpdateSettingsItemOnChangePrefsInteractor.dispatcherUpdateProfileSettings) {
            val isProfileSettingsApplied = UpdateSettingsItemOnChangePrefsInteractor.fetchRemoteProfilesAndApplySettings()

            if (Constants.DEBUG) {
                Timber.i(if (isProfileSettingsApplied) {
                    "Profile settings applied"
                } else {
                    "Profiles could not applied"
                })
            }
        }
    }

    private fun onSuccessGetGoogleAuthCode(authId: String) {
        // On success, the prefs are written on IO, the profile fetch starts, and then, on main,
        // the login notification is cancelled and the activity finishes. On failure it only shows
        // a toast.
        GoogleSignInInteractor.signIn(statisticsApi, authId, object : GoogleSignInInteractor.SignInCallback {
            override fun onSuccessSignIn(authUser: AuthUser) {
                launch {

                    withContext(Dispatchers.IO) {
                        appDsPrefs.isDriverStatisticsEnabled = true
                        GoogleSignInController.saveAuthUserResponse(authUser, appDsPrefs)
                    }

                    fetchProfilesAsync()

                    withContext(Dispatchers.Main) {
                        FlowController.cancelLoginNotification(applicationContext)
                        finish()
                    }
                }
            }

            override fun onFailSignIn() {
                toaster.showToast("Failed to sign in DriveSafely!")
            }
        })
    }

    override fun onDestroy() {
        // Releases the avatar bitmap before the activity is destroyed.
        findViewById<ImageView>(R.id.userIcon).setImageBitmap(null)
        super.onDestroy()
    }

    private fun updateUI(account: GoogleSignInAccount?) {
        preferenceManager.appPrefs

        // The signed-in layout needs both an account and a stored id token that is still valid. An
        // account with an invalid token gets the signed-out layout. Glide loads the avatar with a
        // circle crop into userIcon.
        val isAuthSuccess = account != null && GoogleSignInController.isIdTokenValid(applicationContext, appDsPrefs)

        if (isAuthSuccess) {
            requireNotNull(account)
            findViewById<LinearLayout>(R.id.loginContainer).visibility = View.GONE
            findViewById<ScrollView>(R.id.userProfileContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.settingsStatsContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.sign_in_layout).visibility = View.GONE
            findViewById<Button>(R.id.sign_out_button).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.signInContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.userContainer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.userName).text = account.displayName
            Glide.with(this)
                .load(account.photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.userIcon))

        } else {
            // signed out

            intent?.let {
                // The retry explanation shows only when the relogin extra is present.
                if (it.hasExtra(EXTRA_SIGNIN_NEED_RELOGIN))
                    findViewById<TextView>(R.id.statusLogin).setText(R.string.signed_out_retry_explain)
                        .also { findViewById<TextView>(R.id.statusLogin).visibility = View.VISIBLE }
                else {
                    findViewById<TextView>(R.id.statusLogin).visibility = View.GONE
                }
            }


            findViewById<LinearLayout>(R.id.sign_in_layout).visibility = View.VISIBLE
            findViewById<Button>(R.id.sign_out_button).visibility = View.GONE

            findViewById<LinearLayout>(R.id.signInContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.userContainer).visibility = View.GONE

            findViewById<LinearLayout>(R.id.settingsStatsContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.loginContainer).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.userProfileContainer).visibility = View.GONE
        }
    }



    private fun signIn() {
        GoogleSignInController.signIn(this, mGoogleSignInClient)
    }

    private fun signOut() {
        // Once the client sign-out completes, its callback clears the stored auth prefs and
        // switches to the signed-out layout.
        GoogleSignInController.signOut(this, mGoogleSignInClient) { resetAuth() }
    }

    private fun resetAuth() {
        GoogleSignInController.resetAuthPref(appDsPrefs)
        updateUI(null)
    }

    private fun readAppPrefs() {
        val commonPrefs = preferenceManager.commonPrefs

        // The interval is stored in seconds and shown in whole minutes by integer division; 900 s
        // shows 15 and 90 s shows 1.
        val frequencyMin = commonPrefs.uploadStatsIntervalSec / 60L
        findViewById<EditText>(R.id.etUploadDataFrequency).setText(frequencyMin.toString())
        findViewById<SwitchCompat>(R.id.scSendStatisticsViaWifi).isChecked = appDsPrefs.isDriverStatisticsSyncWifi
    }

    private fun saveAppPrefs() {
        val commonPrefs = preferenceManager.commonPrefs
        // The field is read as minutes, multiplied by 60 and floored at 15 seconds. So "5" stores
        // 300 and "0" stores 15.
        commonPrefs.uploadStatsIntervalSec = getCorrectFileInterval(findViewById<EditText>(R.id.etUploadDataFrequency).toLong() * 60)
        appDsPrefs.isDriverStatisticsSyncWifi = findViewById<SwitchCompat>(R.id.scSendStatisticsViaWifi).isChecked
    }

    private fun getCorrectFileInterval(sec: Long): Long {
        return Math.max(sec, 15L)
    }

}
