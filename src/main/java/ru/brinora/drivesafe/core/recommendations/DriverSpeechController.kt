/*
 * Wraps an optional speech recognizer that hears spoken answers and turns them into a confirmation
 * state for the last recorded event. At construction it loads four localized answer phrases into
 * dictWords and registers a callback. Each recognizer result is matched against those phrases and
 * logged. A matched answer is written to the database on dispatcherDb, then synced on the IO
 * dispatcher, while the listener is told at once. Continuous listening watches for the sensitive
 * key phrases. When no recognizer can be created, the control calls do nothing and isBusy stays
 * false.
 */
package ru.brinora.drivesafe.core.recommendations

import android.content.Context
import android.util.Pair
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.analytics.AndroidLogger
import ru.brinora.drivesafe.core.asr.AsrHelpers
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.speech.Speech
import ru.brinora.drivesafe.core.speech.hciSpeechRecognitionCallback
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.statsync.CriticalSyncMaker

// Single-threaded dispatcher so database updates run one after another
val dispatcherDb: ExecutorCoroutineDispatcher by lazy {
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

class DriverSpeechController(
    private val context: Context,
    private val listener: Listener
) {

    interface Listener {
        fun onListenSpeech(result: Pair<String, String>)
        fun onFoundKeyPhrase()
        fun onEndContinuouslyRecognition()
        fun onError(codeSpeechRecognition: Int)
    }

    /**
     * Phrases handed to the recognizer in continuous mode; a hit arrives as hciFoundKeyPhrase,
     * which logs an event and calls onFoundKeyPhrase.
     */
    private val sensitiveKeyPhrases: Array<String> by lazy {
        arrayOf(
            "train",
            "training",
            "режим обучения",
            "обучить",
            "обучение"
        )
    }

    // region Preference
    private val preferenceManager by lazy {
        AndroidPreferenceManager(context.applicationContext)
    }
    private val androidPlatformPreferences by lazy {
        AndroidToolkitPreferenceManager(context.applicationContext)
    }
    private val androidDsPreferenceManager by lazy {
        AndroidDsPreferenceManager(context.applicationContext)
    }
    private val androidUniquePrefs: AndroidToolkitUniquePrefs by lazy {
        androidPlatformPreferences.androidToolkitUniquePrefs
    }
    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        androidPlatformPreferences.debugPrefs
    }
    // endregion

    private val statisticsApi: DriverSyncStatisticsApi by lazy {
        DriverSyncStatisticsApiAndroid.Factory.create(androidDebugPrefs)
    }

    /**
     * Built lazily on the first matched answer, so the statistics API and the preference objects
     * are created only when a sync is needed.
     */
    private val criticalSyncMaker by lazy {
        CriticalSyncMaker(
            statisticsApi,
            preferenceManager.commonPrefs,
            androidDsPreferenceManager.appDsPrefs
        )
    }

    /**
     * Maps each answer key from the companion object to its lowercase localized phrase; filled
     * only when a recognizer exists, otherwise it stays empty.
     */
    private val dictWords = mutableMapOf<String, String>()
    private val speech: Speech? = Speech.createRecognizer(context)

    /**
     * Picks the message by whether speech recognition supports the current UI locale: an
     * unsupported language gives the language error, otherwise the not-available-while-driving
     * error.
     */
    val asrErrorText: String
        get() {
            val isAsrLangAvailable = AsrHelpers.isAsrLangAvailable(androidUniquePrefs, SystemUtils.getUiLocale())
            return if (!isAsrLangAvailable)
                context.getString(R.string.error_speech_recognizer_lang_not_available)
            else
                context.getString(R.string.error_speech_recognizer_not_available_while_driving)
        }

    val isBusy: Boolean
        get() = speech?.isListening ?: false

    init {
        // The approve string is passed for both accept keys, so both entries hold the same text;
        // recognizeText checks ACCEPT_REC first and returns it for that phrase.
        speech?.let { s ->
            setLocalizedAnswers(
                context.getString(R.string.calibrate_learn_mode_approve),
                context.getString(R.string.calibrate_learn_mode_reject),
                context.getString(R.string.calibrate_learn_mode_approve),
                context.getString(R.string.calibrate_learn_mode_no_actual_error)
            )
            s.addListener(object : hciSpeechRecognitionCallback() {
                override fun hciOnError(secondsTime: Long, codeSpeechRecognition: Int) {
                    listener.onError(codeSpeechRecognition)
                    trackSpeechError(secondsTime, codeSpeechRecognition)
                }

                // Every result, matched or not, goes through onListenSpeech, which stops the
                // recognizer.
                override fun hciOnResults(result: String?) {
                    val recognizeText = recognizeText(result)
                    onListenSpeech(s, recognizeText)
                }

                override fun hciFoundKeyPhrase() {
                    AndroidLogger.getInstance().logEvent("speak_key_phrase_for_train")
                    listener.onFoundKeyPhrase()
                }

                override fun hciEndRetryContinuousRecognition() {
                    listener.onEndContinuouslyRecognition()
                }
            })
        }
    }

    private fun setLocalizedAnswers(
        acceptRec: String,
        rejectRec: String,
        acceptState: String,
        rejectState: String
    ) {
        dictWords[ACCEPT_REC] = acceptRec.lowercase(Locale.ROOT)
        dictWords[REJECT_REC] = rejectRec.lowercase(Locale.ROOT)
        dictWords[ACCEPT_STATE] = acceptState.lowercase(Locale.ROOT)
        dictWords[REJECT_STATE] = rejectState.lowercase(Locale.ROOT)
    }

    fun destroy() {
        speech?.destroy()
    }

    fun stopListening() {
        speech?.stopListening()
    }

    fun startOnceListening() {
        speech?.startListening()
    }

    fun startContinuousListening() {
        speech?.startContinuousListening(sensitiveKeyPhrases)
    }

    /**
     * Compares the raw text with the stored lowercase phrases without lowercasing it, so only an
     * exact lowercase match counts. The checks run in order, so a phrase stored under two keys
     * yields the first key. Null or unmatched text gives null.
     */
    private fun recognizeText(text: String?): Pair<String, String>? {
        if (text == null) return null
        return when {
            text == dictWords[ACCEPT_REC] -> Pair(ACCEPT_REC, text)
            text == dictWords[REJECT_REC] -> Pair(REJECT_REC, text)
            text == dictWords[ACCEPT_STATE] -> Pair(ACCEPT_STATE, text)
            text == dictWords[REJECT_STATE] -> Pair(REJECT_STATE, text)
            else -> null
        }
    }

    /**
     * Stops listening and logs the outcome even for null; only a matched answer updates the
     * database and reaches the listener.
     */
    private fun onListenSpeech(speech: Speech, result: Pair<String, String>?) {
        speech.stopListening()
        trackSpeechResult(result)
        if (result != null) {
            // state code stored with the last event confirmed by the user
            val stateCode = when (result.first) {
                ACCEPT_REC -> 2
                REJECT_REC -> 2
                ACCEPT_STATE -> 2
                REJECT_STATE -> 1
                else -> 0
            }
            // Runs on dispatcherDb, so the update finishes before the sync starts. reactionTimeMs
            // is read when the coroutine runs, not at launch, and the listener below is called
            // without waiting.
            GlobalScope.launch(context = dispatcherDb) {
                DriveSafelyDbController.updateLastEventConfirmByUser(
                    stateCode,
                    speech.reactionTimeMs
                )
                // The coroutine suspends here, so the database thread can run other queued updates
                // while syncEvents runs on IO.
                withContext(Dispatchers.IO) {
                    criticalSyncMaker.syncEvents(true)
                }
            }
            listener.onListenSpeech(result)
        }
    }

    private fun trackSpeechError(secondsTime: Long, codeSpeechRecognition: Int) {
        val params = hashMapOf<String, Any>("error" to codeSpeechRecognition, "reaction_time" to secondsTime)
        AndroidLogger.getInstance().logEvent("speech_recognize_error", params)
    }

    private fun trackSpeechResult(textSpeechRecognition: Pair<String, String>?) {
        // A null match is logged as undefined, so unrecognized speech still produces an event.
        val speechRecognitionResult = textSpeechRecognition?.first ?: "undefined"
        val params = hashMapOf<String, Any>("text" to speechRecognitionResult)
        AndroidLogger.getInstance().logEvent("speech_recognize_result", params)
    }

    companion object {
        /**
         * Keys shared by dictWords, the first element of result pairs and the logged text
         * parameter.
         */
        const val ACCEPT_REC = "accept_recommendation"
        const val REJECT_REC = "reject_recommendation"
        const val ACCEPT_STATE = "accept_state"
        const val REJECT_STATE = "reject_state"
    }
}
