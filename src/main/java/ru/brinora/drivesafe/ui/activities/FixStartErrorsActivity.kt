/*
 * Shows the startup errors kept in AppErrorStoreManager.errors and checks them again each time the
 * activity starts or gets a result back. onCreate builds the list and creates the TTS engine.
 * onStart and onActivityResult launch a coroutine that runs the resolve checks on the IO
 * dispatcher, then updateErrorLayout refreshes the adapter on the main thread. When the TTS engine
 * reports a successful init, its listener runs the TTS check again. Once the error map is empty,
 * or the user taps Continue, the step is marked fixed in common prefs and the activity finishes
 * with RESULT_OK.
 */
package ru.brinora.drivesafe.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.app_error.AppErrorStoreManager
import ru.brinora.drivesafe.ui.widget.AppErrorsRecyclerViewAdapter
import ru.brinora.drivesafe.utils.DispatcherProviderImpl
import kotlin.coroutines.CoroutineContext

@SuppressLint("NotifyDataSetChanged")
class FixStartErrorsActivity : BaseAppCompatActivity(), CoroutineScope {

    private lateinit var appErrorsAdapter: AppErrorsRecyclerViewAdapter
    private val dispatcherProvider by lazy { DispatcherProviderImpl() }

    private val toaster by lazy { Toaster(applicationContext) }
    private val preferenceManager by lazy { AndroidPreferenceManager(applicationContext) }
    private val androidUniquePrefs: AndroidToolkitUniquePrefs by lazy {
        AndroidToolkitPreferenceManager(applicationContext).androidToolkitUniquePrefs
    }

    lateinit var mTts: NativeTtsInitializer

    /**
     * Swallows every uncaught exception from coroutines launched with it, so a failing check ends
     * that coroutine without crashing the activity, and the layout update after it is skipped.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Each launch here starts on dispatcherProvider.background, and the coroutine bodies switch to
     * IO or Main themselves.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.background

    /**
     * Reacts only to SUCCESS: it runs the TTS check again on IO, then refreshes the list on Main.
     * An earlier loadData may have checked before the engine was ready.
     */
    private val initTtsListener: TextToSpeech.OnInitListener by lazyNonSafe {
        TextToSpeech.OnInitListener {
            if (it == TextToSpeech.SUCCESS) {
                launch(exceptionHandler) {
                    withContext(Dispatchers.IO) {
                        AppErrorStoreManager.resolveTtsErrors(
                            this@FixStartErrorsActivity,
                            mTts,
                            preferenceManager.commonPrefs,
                            androidUniquePrefs
                        )
                    }
                    withContext(Dispatchers.Main) {
                        updateErrorLayout()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initLayout()

    }


    /**
     * Reached from the Continue button or when no errors remain. The empty RESULT_OK intent tells
     * the caller that this step is done.
     */
    private fun completeStepCloseActivity() {
        toaster.showToast("No errors to fix. Continue")
        preferenceManager.commonPrefs.isFixedStartErrors = true
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun initLayout() {
        setContentView(R.layout.fix_start_errors_activity)
        // Both views start hidden, and Continue is enabled right away, so the user can leave even
        // with errors still listed.
        findViewById<TextView>(R.id.empty_view).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<TextView>(R.id.btnContinue).isEnabled = true
        findViewById<TextView>(R.id.btnContinue).setOnClickListener {
            completeStepCloseActivity()
        }

        // The adapter gets a snapshot list of the current errors; later changes reach it only
        // through setData in updateErrorLayout.
        appErrorsAdapter = AppErrorsRecyclerViewAdapter(
            false,
            this,
            AppErrorStoreManager.errors.values.toList()
        )
        findViewById<RecyclerView>(R.id.listErrors).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(this.context)
            adapter = appErrorsAdapter
        }
        val dividerItemDecoration =
            DividerItemDecoration(
                findViewById<RecyclerView>(R.id.listErrors).context,
                DividerItemDecoration.VERTICAL
            )
        // If the divider drawable cannot be loaded, the decoration keeps its default drawable.
        ContextCompat.getDrawable(baseContext, R.drawable.divider)?.also {
            dividerItemDecoration.setDrawable(
                it
            )
        }
        findViewById<RecyclerView>(R.id.listErrors).addItemDecoration(dividerItemDecoration)
        // Must be assigned here, because onStart runs after onCreate and loadData reads mTts on
        // the IO thread.
        mTts = NativeTtsInitializer(applicationContext, initTtsListener)
    }

    /**
     * Shows the progress bar on Main, runs every check on IO, then updates the list on Main, in
     * that order.
     */
    private fun loadData() {
        launch(exceptionHandler) {
            withContext(Dispatchers.Main) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            loadErrorDataBackground()

            withContext(Dispatchers.Main) {
                updateErrorLayout()
            }
        }
    }

    /**
     * The checks run in a fixed order: TTS, ASR, TTS again only once the engine isCreated, then
     * do-not-disturb and the two checks named for Xiaomi. The list shown next reflects
     * AppErrorStoreManager.errors as these calls leave it.
     */
    private suspend fun loadErrorDataBackground() {
        withContext(Dispatchers.IO) {
            AppErrorStoreManager.resolveTtsErrors(
                this@FixStartErrorsActivity,
                mTts,
                preferenceManager.commonPrefs,
                androidUniquePrefs
            )
            AppErrorStoreManager.resolveAsr(
                this@FixStartErrorsActivity,
                preferenceManager.commonPrefs,
                androidUniquePrefs
            )

            // check TTS errors again once the engine has been created
            if (mTts.isCreated) {
                AppErrorStoreManager.resolveTtsErrors(
                    this@FixStartErrorsActivity,
                    mTts,
                    preferenceManager.commonPrefs,
                    androidUniquePrefs
                )
            }

            AppErrorStoreManager.resolveNonDisturbMode(this@FixStartErrorsActivity)

            AppErrorStoreManager.resolvePopupWhileInBackgroundInXiaomi11(applicationContext)

            AppErrorStoreManager.resolveActivityBackgroundControlXiaomi(applicationContext)
        }
    }

    /**
     * If the map is empty, the step closes; otherwise every value is copied to the adapter and the
     * whole list is redrawn.
     */
    fun updateErrorLayout() {
        val errors = AppErrorStoreManager.errors
        if ( errors.isEmpty()) {
            completeStepCloseActivity()
        } else {
            appErrorsAdapter.setData(errors.values.toList())
            appErrorsAdapter.notifyDataSetChanged()

            // Inside this branch the map is never empty, so the empty view always ends up GONE
            // here.
            findViewById<TextView>(R.id.empty_view).visibility =
                if (errors.isEmpty()) View.VISIBLE else View.GONE
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        }
    }

    /**
     * Runs on every start, including a return from the background, so the checks always reflect
     * the current device state.
     */
    override fun onStart() {
        super.onStart()

        loadData()
    }

    /**
     * The checks run again after any returned result; requestCode and resultCode are not
     * inspected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadData()
    }
}
