/*
 * Runs a phrase-repetition session: phrases from a file are spoken by TTS one at a time, each
 * followed by one round of speech recognition whose result and timings are stored in the
 * experiment database. Construction takes a snapshot of the alert and statistics settings,
 * switches them off, and creates the recognizer on the UI thread. loadPhrasesAndStartAsync then
 * queues the phrases and starts the chain. Each step is driven by TTS completion listeners and
 * recognizer callbacks that lead to goNextPhrase, which repeats the whole list the configured
 * number of times. destroy restores the settings and the music volume.
 */
package ru.brinora.drivesafe.phrase_recorder

import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.speech.SpeechRecognizer
import java.util.ArrayDeque
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.sound.AudioManagerWrapper
import ru.brinora.common_android.core.sound.AudioSaveRestoreVolume
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.core.tts.TtsHolderBase
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.speech.SpeechItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor
import ru.brinora.drivesafe.phrase_recorder.db.PhraseSpeakItem
import ru.brinora.drivesafe.phrase_recorder.db.RoomExperimentDbController

/**
 * A single worker thread runs every database write launched on it, so records are saved in the
 * order they were launched.
 */
val dispatcherDb: ExecutorCoroutineDispatcher by lazy {
    Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}

class RepeatPhraseSpeaker(private val context: Context, private val tts: NativeTtsInitializer, private val phraseFile: PhraseFile) {

    /**
     * Phrases still to be spoken in the current pass; refilled at the start of each pass.
     */
    private val phraseQueue = ArrayDeque<String>()
    private val uiHandler = Handler(context.mainLooper)

    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(context.applicationContext)
    }

    private val androidDsPreferenceManager: AndroidDsPreferenceManager by lazy {
        AndroidDsPreferenceManager(context.applicationContext)
    }

    private var enabledPrefs: SettingsBefore? = null

    private val androidRecorderPrefs by lazy {
        AndroidDebugRecorderPreferenceManager(context.applicationContext).androidRecorderPrefs
    }

    private val roomExpDbController by lazy {
        RoomExperimentDbController(DriveSafelyDbController.appDatabase)
    }

    val audioManagerWrapper by lazy {
        AudioManagerWrapper(context, AudioManager.STREAM_MUSIC)
    }

    private val audioSaveRestoreVolume = AudioSaveRestoreVolume(audioManagerWrapper, preferenceManager.commonPrefs)

    private val audioControlSpeakPhrase = AudioControlSpeakPhrase(context, audioManagerWrapper)

    private var phraseSpeechController: PhraseSpeechController? = null
    /**
     * Number of the last phrase started in the current pass, counted from 1; reset at the start of
     * each pass.
     */
    private var phraseNumber = 0
    private var currentPhrase: PhraseItem? = null
    /**
     * Number of passes over the phrase list still allowed; read once at construction and
     * decremented whenever a pass ends.
     */
    private var phraseRepeatCount = androidRecorderPrefs.getPhraseRepeatCount()
    private val delayStartBeforeSpeak: Long = 1000

    /**
     * Set once an error message has been spoken for the current phrase, so further errors for that
     * phrase stay silent; cleared when the next phrase is spoken.
     */
    private var speechRecognizeErrorOccurred = false

    // Music volume as it was before the first pass changed it; put back in destroy.
    @Volatile
    private var savedMusicVolume: Int? = null

    init {
        initSpeechRecognizer()
        configurePrefs()
    }

    /**
     * Runs after a confirmation or error message and moves on to the next phrase.
     */
    private val completeTtsAfterRecognizePhraseListener = NativeTtsInitializer.OnCompletionListener { goNextPhrase() }

    /**
     * When a phrase has finished, audio is muted through AudioControlSpeakPhrase before the
     * listening round starts; speakText unmutes it again before the next speech.
     */
    private val completeTtsListener = NativeTtsInitializer.OnCompletionListener {
        audioControlSpeakPhrase.muteAll()
        requestSpeechListening()
    }

    /**
     * Used for final messages: it only unmutes and starts no listening.
     */
    private val completePhrasesLastSound = NativeTtsInitializer.OnCompletionListener {
        audioControlSpeakPhrase.unMuteAll()
    }

    /**
     * Does nothing when the configurePrefs coroutine has not yet stored the snapshot; otherwise
     * the saved values are written back in the background.
     */
    private fun restorePreviousPrefs() {
        enabledPrefs?.let { oldPrefs ->
            GlobalScope.launch {
                preferenceManager.commonPrefs.apply {
                    isPlayBeepDangerStatEvent = oldPrefs.isPlayBeepDangerStatEvent
                    isPlayBeepDangerCriticalEvent = oldPrefs.isPlayBeepDangerCriticalEvent
                    isTrainModeSettingEnabled = oldPrefs.isTrainModeSettingEnabled
                    showServiceMessages = oldPrefs.showServiceMessages
                    isPlayTtsDrowsiness = oldPrefs.isPlayTtsDrowsiness
                    isPlayTtsDistractionNoAttention = oldPrefs.isPlayTtsDistraction
                    isPlayTtsDistractionNoFace = oldPrefs.isPlayTtsDistractionNoFace
                    isPlayTtsSeatBelt = oldPrefs.isPlayTtsSeatBelt
                    isPlayTtsCameraSabotage = oldPrefs.isPlayTtsCameraSabotage
                    isPlayTtsCellPhone = oldPrefs.isPlayTtsCellPhone
                    isPlayTtsSmoking = oldPrefs.isPlayTtsSmoking
                    isPlayTtsEating = oldPrefs.isPlayTtsEating
                }
                androidDsPreferenceManager.appDsPrefs.apply {
                    isDriverStatisticsEnabled = oldPrefs.isSyncStats
                }
            }
        }
    }

    // Remembers the current settings and switches off alerts and statistics while phrases are recorded
    private fun configurePrefs() {
        // The snapshot is taken before any value is switched off, so restorePreviousPrefs puts
        // back the user's own settings.
        GlobalScope.launch {
            enabledPrefs = SettingsBefore(
                    androidDsPreferenceManager.appDsPrefs.isDriverStatisticsEnabled,
                    preferenceManager.commonPrefs.isPlayBeepDangerStatEvent,
                    preferenceManager.commonPrefs.isPlayBeepDangerCriticalEvent,
                    preferenceManager.commonPrefs.isTrainModeSettingEnabled,
                    preferenceManager.commonPrefs.showServiceMessages,
                    preferenceManager.commonPrefs.isPlayTtsDrowsiness,
                    preferenceManager.commonPrefs.isPlayTtsDistractionNoAttention,
                    preferenceManager.commonPrefs.isPlayTtsDistractionNoFace,
                    preferenceManager.commonPrefs.isPlayTtsSeatBelt,
                    preferenceManager.commonPrefs.isPlayTtsCameraSabotage,
                    preferenceManager.commonPrefs.isPlayTtsCellPhone,
                    preferenceManager.commonPrefs.isPlayTtsSmoking,
                    preferenceManager.commonPrefs.isPlayTtsEating
            )
            androidDsPreferenceManager.appDsPrefs.apply {
                isDriverStatisticsEnabled = false
            }
            preferenceManager.commonPrefs.apply {
                isPlayBeepDangerStatEvent = false
                isPlayBeepDangerCriticalEvent = false
                isTrainModeSettingEnabled = false
                showServiceMessages = false
                isPlayTtsDrowsiness = false
                isPlayTtsDistractionNoAttention = false
                isPlayTtsDistractionNoFace = false
                isPlayTtsSeatBelt = false
                isPlayTtsCameraSabotage = false
                isPlayTtsCellPhone = false
                isPlayTtsSmoking = false
                isPlayTtsEating = false
            }
            UpdateSettingsItemOnChangePrefsInteractor.pushProfilesToServerAsync()
        }
    }

    fun loadPhrasesAndStartAsync() {
        GlobalScope.launch {
            // Reads the list from assets or from a file path, depending on phraseFile. A read
            // failure gives an empty list, which goes straight to the end-of-pass branch of
            // goNextPhrase.
            val phraseList = if (phraseFile.isAssets) {
                readAssetFileLines(context.assets, phraseFile.file)
            } else {
                readFileLines(phraseFile.file)
            }
            Timber.i("Loaded phrases: ${phraseList.size}")
            scheduleSpeakPhrases(phraseList)
        }
    }

    private fun scheduleSpeakPhrases(phraseList: List<String>) {
        phraseNumber = 0
        phraseQueue.clear()
        phraseList.forEach(phraseQueue::offer)
        // Only the first pass records the volume; later passes run after setVolumeLevel has
        // already changed it.
        if (savedMusicVolume == null) {
            savedMusicVolume = audioManagerWrapper.currentAudioLevel
        }
        audioSaveRestoreVolume.setVolumeLevel()
        goNextPhrase()
    }

    private fun goNextPhrase() {
        val speakHelpSystemPhrases = androidRecorderPrefs.getSpeakHelpSystemPhrases()
        if (!phraseQueue.isEmpty()) {
            // Waits at least 500 ms between phrases: a stored interval of 200 ms still gives 500.
            val intervalBetweenPhrasesMs = max(androidRecorderPrefs.getIntervalBetweenPhrasesMs(), 500L)
            uiHandler.postDelayed({
                val phraseText = phraseQueue.poll()
                // The PhraseItem keeps the phrase number, its text and the time it was taken for
                // speaking; the listening times are added later.
                currentPhrase = PhraseItem(++phraseNumber, phraseText!!, DateUtils.getCurrentDateInMs())
                if (speakHelpSystemPhrases) {
                    // With help phrases on, a spoken prefix is passed as the main text and the
                    // phrase as the secondary text.
                    speakRequestPhrase("Фраза:", phraseText)
                } else {
                    speakRequestPhrase(phraseText)
                }
            }, intervalBetweenPhrasesMs)
        } else if (--phraseRepeatCount > 0) {
            if (speakHelpSystemPhrases) {
                speakText(createTtsHolder("Осталось $phraseRepeatCount повторений. Продолжаем"), true)
            }
            loadPhrasesAndStartAsync()
        } else {
            speakText(createTtsHolder("Фразы закончились!"), true)
        }
    }

    private fun cancelAllAudio() {
        tts.stop()
        phraseSpeechController?.stopListening()
    }

    private fun initSpeechRecognizer() {
        // The controller is built on the UI thread, so it exists only after that posted block has
        // run.
        ViewUtils.runOnUiThread {
            phraseSpeechController = PhraseSpeechController(context, object : PhraseSpeechController.PhraseSpeechListener {
                // A result is stored; then either a confirmation is spoken, whose completion moves
                // on, or the next phrase follows at once.
                override fun onRecognizeSpeech(text: String?, speechItem: SpeechItem) {
                    saveRecognitionResult(speechItem, text)
                    if (androidRecorderPrefs.getPlaySoundConfirm()) {
                        sayConfirm()
                    } else {
                        goNextPhrase()
                    }
                }

                // Errors are stored as records with empty recognized text. With confirmations on,
                // network and server errors get the availability message and all other errors a
                // generic one.
                override fun onError(speechItem: SpeechItem, codeSpeechRecognition: Int) {
                    saveRecognitionResult(speechItem)
                    if (androidRecorderPrefs.getPlaySoundConfirm()) {
                        when (codeSpeechRecognition) {
                            SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_SERVER -> speakConnectionError()
                            else -> speakNoMatchError()
                        }
                    } else {
                        goNextPhrase()
                    }
                }
            })
        }
    }

    private fun speakConnectionError() {
        if (!speechRecognizeErrorOccurred) {
            // With no controller there is no message, and nothing is spoken.
            val asrErrorText = phraseSpeechController?.getAsrErrorText()?:return
            prepareAndSpeakIfReadyWithFocusAfterRecognition(asrErrorText)
            speechRecognizeErrorOccurred = true
        }
    }

    private fun speakNoMatchError() {
        if (!speechRecognizeErrorOccurred) {
            prepareAndSpeakIfReadyWithFocusAfterRecognition("Ошибка. Текст возможно не распознан")
            speechRecognizeErrorOccurred = true
        }
    }

    /**
     * The completion listener is cleared first and set only when prepare succeeds, so a failed
     * prepare leaves no listener attached.
     */
    private fun prepareAndSpeakIfReadyWithFocusAfterRecognition(text: String) {
        tts.setOnCompletionListener(null)
        if (tts.prepare(TtsHolderBase(text, SystemUtils.getUiLocale()))) {
            tts.setOnCompletionListener(completeTtsAfterRecognizePhraseListener)
            tts.speak()
        }
    }

    private fun saveRecognitionResult(speechItem: SpeechItem, recognizeText: String? = "") {
        currentPhrase?.phraseEndListenTimeMs = DateUtils.getCurrentDateInMs()
        // The phrase reference is taken before launching, so the record still belongs to this
        // phrase even if goNextPhrase replaces currentPhrase in the meantime. Without a current
        // phrase nothing is saved.
        val phrase = currentPhrase?:return
        GlobalScope.launch(dispatcherDb) {
            val ntpOffset = androidRecorderPrefs.getServerTimeOffset()
            val timeTypeOffset = if (androidRecorderPrefs.isGpsTypeOffset()) "gps_offset" else "ntp_offset"
            // A null recognition result goes through toString and is stored as the text "null".
            // The average sound level is the sum over the count; for example, 120 over 4 samples
            // gives 30. With no samples 0 is stored, which avoids dividing by zero.
            roomExpDbController.addPhraseSpeakItem(PhraseSpeakItem(0L, phraseFile.file, phrase.phraseNumber, phrase.phraseText,
                    phrase.phraseSystemSpeakTimeMs, phrase.phraseStartListenTimeMs, phrase.phraseEndListenTimeMs,
                    DateUtils.getCurrentDateInMs(), ntpOffset,
                    mutableMapOf(
                            "timeTypeOffset" to timeTypeOffset,
                            "recognizeText" to recognizeText.toString(),
                            "waitSystemSpeechTimeMs" to speechItem.mStartTimeMs,
                            "beginSpeechTimeMs" to speechItem.mStopTimeMs,
                            "reactionTimeMs" to speechItem.mMillisecondsReactionTime,
                            "startSpeakTimeMs" to speechItem.mStartLongTimeMs,
                            "stopSpeakTimeMs" to speechItem.mStopLongTimeMs,
                            "avgSoundLevel(db)" to if (speechItem.mCntRmsdB>0) speechItem.mSumRmsdB/speechItem.mCntRmsdB else 0
                    )
            ))
        }
    }

    private fun sayConfirm() {
        // Chooses the message by whether the locale string contains "ru" anywhere, as in ru_RU.
        val isRuLang = AndroidUtils.getCurrentLocale(context).toString().lowercase(Locale.ROOT).contains("ru")
        val confirmText = if (isRuLang) "Распознано!" else "Accepted!"
        prepareAndSpeakIfReadyWithFocusAfterRecognition(confirmText)
    }

    /**
     * A non-empty secondary text makes a two-part holder. Each holder gets delayStartBeforeSpeak,
     * 1000 ms, as its start delay unless another delay is passed.
     */
    private fun createTtsHolder(baseText: String, secondaryText: String = "", startDelaySpeech: Long = this.delayStartBeforeSpeak): TtsHolderBase {
        return if (secondaryText.isEmpty()) {
            TtsHolderBase(baseText, SystemUtils.getUiLocale(), startDelaySpeech)
        } else {
            TtsHolderBase(arrayOf(baseText, secondaryText), SystemUtils.getUiLocale(), startDelaySpeech)
        }
    }

    private fun speakRequestPhrase(text: String, secondaryText: String = "") {
        speechRecognizeErrorOccurred = false
        val textHolder = createTtsHolder(text, secondaryText)
        speakText(textHolder, false)
    }

    /**
     * finishSpeech chooses the listener: true only unmutes when speech ends, while false mutes and
     * starts listening.
     */
    private fun speakText(holder: TtsHolderBase, finishSpeech: Boolean) {
        audioControlSpeakPhrase.unMuteAll()
        if (tts.prepare(holder)) {
            tts.apply {
                setOnCompletionListener(if (finishSpeech) completePhrasesLastSound else completeTtsListener)
                speak()
            }
        }
    }

    private fun requestSpeechListening() {
        if (PermissionUtils.isRecordAudioPermissionGranted(context)) {
            // The start-listen time is stamped on the UI thread right before the round begins, on
            // the same thread the controller runs on.
            ViewUtils.runOnUiThread {
                currentPhrase?.phraseStartListenTimeMs = DateUtils.getCurrentDateInMs()
                phraseSpeechController?.startOnceListening()
            }
        }
    }

    /**
     * stop halts pending phrases and audio but keeps the changed settings and volume; only destroy
     * restores them.
     */
    fun stop() {
        uiHandler.removeCallbacksAndMessages(null)
        audioControlSpeakPhrase.unMuteAll()
        phraseSpeechController?.stopListening()
        tts.stop()
    }

    /**
     * Also releases the recognizer and the TTS callbacks, then puts back, once, the music volume
     * saved by the first pass.
     */
    fun destroy() {
        restorePreviousPrefs()
        uiHandler.removeCallbacksAndMessages(null)
        cancelAllAudio()
        phraseSpeechController?.destroy()
        tts.removeAllCallbacks()
        audioControlSpeakPhrase.unMuteAll()
        savedMusicVolume?.let { audioManagerWrapper.setVolume(it) }
        savedMusicVolume = null
    }

}
