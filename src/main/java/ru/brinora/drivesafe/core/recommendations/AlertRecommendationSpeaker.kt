/*
 * Speaks driving-danger alerts and recommendations through TTS, sometimes after a short beep, and
 * then listens for the driver's spoken reply. Each public speak method sets speakRequestType,
 * builds a TtsHolderBase and passes it to playTextSignal. That step takes audio focus and saves
 * the volume, then speaks either at once or after the beep delay posted on uiHandler. When speech
 * ends, completeTtsListener restores audio, notifies the finish listener and starts one-shot or
 * continuous recognition according to speakRequestType. Recognized commands go to
 * speakRequestAction and get a spoken confirmation. uiHandler holds both the delayed speech and
 * the listening timeout, so clearing its callbacks cancels both.
 */
package ru.brinora.drivesafe.core.recommendations

import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.media.AudioManager
import android.os.Handler
import android.speech.SpeechRecognizer
import android.util.Pair
import ru.brinora.common_android.core.sound.AudioManagerWrapper
import ru.brinora.common_android.core.sound.AudioSaveRestoreVolume
import ru.brinora.common_android.core.sound.AudioSpeaker
import ru.brinora.common_android.core.sound.OnFinishSpeakingListener
import ru.brinora.common_android.core.sound.SpeakRequestType
import ru.brinora.common_android.core.sound.ToneGeneratorController
import ru.brinora.common_android.core.sound.ToneGeneratorWrapper
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.core.tts.TtsHolderBase
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.AudioUtils
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.models.LocationPlace
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.R

class AlertRecommendationSpeaker(private val context: Context,
                                 private val preferenceManager: IPreferenceManager,
                                 private val tts: NativeTtsInitializer) : AudioSpeaker {


    /**
     * Set after the first ASR error text is spoken and never cleared in this class, so that text
     * is spoken at most once per instance.
     */
    private var speechRecognizeErrorOccurred: Boolean = false
    private var driverSpeechController: DriverSpeechController? = null
    private var onFinishSpeakingListener: OnFinishSpeakingListener? = null
    override fun getOnFinishSpeakingListener() = onFinishSpeakingListener
    override fun setOnFinishSpeakingListener(onFinishSpeakingListener: OnFinishSpeakingListener?) {
        this.onFinishSpeakingListener = onFinishSpeakingListener
    }
    /**
     * Asks for transient focus that lets other audio duck; if focus is lost, every beep, speech
     * and listening session is cancelled.
     */
    private val audioFocusManager: AudioFocusManager = AudioFocusManager(context, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, object : OnAudioFocusLoseListener {
        override fun onLoseFocus() {
            cancelAllAudio();
        }

    })
    /**
     * True from playBeep until the delayed speech runnable runs, so isBusyWithAudio reports busy
     * during the beep and the pause after it.
     */
    private var isPlayingBeep: Boolean = false
    private val restPlaceLocationRequest: RestPlaceLocationRequest by lazy { RestPlaceLocationRequest() }
    var speakRequestAction: SpeakRequestAction? = null
    /**
     * Default start delay in ms given to each TtsHolderBase; speakRequestAction passes 0 instead.
     */
    private var delayStartBeforeSpeak: Long = 1000L
    /**
     * Rotating index into the confirmation phrase array; sayPositiveConfirm wraps it.
     */
    private var positiveAnswerCounter: Int = 0
    /**
     * Read after speech ends to decide whether to listen and in which mode.
     */
    private var speakRequestType: SpeakRequestType = SpeakRequestType.SPEAK_ONLY_DANGER
    /**
     * The first learn-mode explanation is requested with true and every later one with false.
     */
    private var isFirstExplainTrainMode = true
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val uiHandler: Handler = Handler(context.mainLooper)
    private val learnModeController: TrainModeController by lazy { TrainModeController(context) }
    private val notificationManager: NotificationManager? by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? }
    private val audioSaveRestoreVolume: AudioSaveRestoreVolume = AudioSaveRestoreVolume(AudioManagerWrapper(context, AudioManager.STREAM_MUSIC), preferenceManager.commonPrefs)
    /**
     * Used for replies to recognition (error text, confirmations) and only restores audio, so a
     * confirmation does not start listening again.
     */
    private val completeTtsSpeechRecognitionListener = NativeTtsInitializer.OnCompletionListener {
        loseAudioFocusAndRestoreVolume()
    }

    /**
     * The controller is created through ViewUtils.runOnUiThread, so driverSpeechController may
     * still be null right after construction; every use goes through a safe call.
     */
    init {
        initSpeechRecognizer()
    }

    /**
     * Restores focus and volume before notifying and listening, so the microphone session starts
     * with the original audio state back in place.
     */
    private val completeTtsListener = NativeTtsInitializer.OnCompletionListener {
        loseAudioFocusAndRestoreVolume()
        onFinishSpeakingListener?.onFinishSpeaking()
        requestSpeechListening()
    }

    /**
     * Clears every pending uiHandler callback, including beep-delayed speech and the listening
     * timeout. It does not release audio focus or restore the volume; callers that need that call
     * loseAudioFocusAndRestoreVolume.
     */
    private fun cancelAllAudio() {
        uiHandler.removeCallbacksAndMessages(null);
        ToneGeneratorController.stopPlayingAll()
        tts.stop();
        driverSpeechController?.stopListening()
        isPlayingBeep = false
    }

    /**
     * Lazy, so the same Runnable instance is posted each time; it ends continuous listening once
     * STOP_SPEECH_WAIT_PHRASE_TIMEOUT_MS (30 s) has passed.
     */
    private val speechListenTimeoutRunnable by lazy {
        Runnable {
            driverSpeechController?.stopListening();
        }
    }

    private fun initSpeechRecognizer() {
        ViewUtils.runOnUiThread {
            driverSpeechController = DriverSpeechController(context, object : DriverSpeechController.Listener {
                // Removes all uiHandler callbacks, which drops the pending timeout and also any
                // beep-delayed speech.
                override fun onEndContinuouslyRecognition() {
                    uiHandler.removeCallbacksAndMessages(null);
                }

                override fun onFoundKeyPhrase() {
                    requestConfirmDangerState()
                }

                // Only network and server errors are spoken; every other error code is ignored.
                override fun onError(codeSpeechRecognition: Int) {
                    when (codeSpeechRecognition) {
                        SpeechRecognizer.ERROR_NETWORK,
                        SpeechRecognizer.ERROR_SERVER -> {
                            speakError();
                        }
                    }
                }

                // result.first is matched against three command keys, and only when an action is
                // set. The confirmation is spoken for every result, including unmatched keys or a
                // null action.
                override fun onListenSpeech(result: Pair<String, String>) {
                    if (speakRequestAction != null) {
                        when (result.first) {
                            "accept_recommendation" -> {
                                speakRequestAction?.onAcceptRec()
                            }
                            "reject_recommendation" -> {
                                speakRequestAction?.onDeclineRec()
                            }
                            "reject_state" -> {
                                speakRequestAction?.onWrongState()
                            }
                        }
                    }
                    sayPositiveConfirm();
                }
            })
        }

    }

    /**
     * If the controller or its asrErrorText is null, the method returns before setting the flag,
     * so a later error can still be spoken.
     */
    fun speakError() {
        if (!speechRecognizeErrorOccurred) {
            val errorTxt = driverSpeechController?.asrErrorText ?: return
            prepareAndSpeakIfReadyWithFocusAfterRecognition(errorTxt)
            speechRecognizeErrorOccurred = true
        }
    }

    /**
     * The listener is cleared first, so no completion listener remains if prepare fails, and focus
     * is only taken once prepare succeeds.
     */
    private fun prepareAndSpeakIfReadyWithFocusAfterRecognition(text: String) {
        tts.setOnCompletionListener(null)
        if (tts.prepare(TtsHolderBase(text, SystemUtils.getUiLocale()))) {
            captureAudioFocusAndSaveVolume()
            tts.setOnCompletionListener(completeTtsSpeechRecognitionListener)
            tts.speak()
        }
    }

    /**
     * With three phrases: counter 0 speaks phrase 0 and becomes 1. After phrase 2 it becomes 3 and
     * 3 % 3 wraps it back to 0.
     */
    fun sayPositiveConfirm() {
        val list = context.resources.getStringArray(R.array.calibrate_learn_mode_recognize_success_arr)
        val positiveText = list[positiveAnswerCounter++]
        positiveAnswerCounter = positiveAnswerCounter % list.size
        prepareAndSpeakIfReadyWithFocusAfterRecognition(positiveText)
    }

    /**
     * Busy while a beep is pending, TTS is speaking or the recognizer reports busy;
     * speakPoiLocationText skips its request in that case.
     */
    override fun isBusyWithAudio(): Boolean {
        return isPlayingBeep || tts.isSpeaking() || driverSpeechController?.isBusy == true;
    }

    /**
     * No beep and no cancelAllAudio here. With this type, requestSpeechListening falls into the
     * continuous-listening branch when the permission is granted.
     */
    override fun speakText(text: String) {
        speakRequestType = SpeakRequestType.SPEAK_ONLY_RECOMMENDATION_TEXT
        playTextSignal(createTtsHolder(composeText(text)), false)
    }

    /**
     * Recommendation text is rate-limited. With an interval of 60 s and the last speech at 100000
     * ms, a call at 130000 ms gives 30000 < 60000, so only the title is spoken; a call at 160000
     * ms adds the text and stores the new time. In learn mode the text is left out and the learn
     * question is spoken as a second part.
     */
    override fun speakWithRecommendation(recommendation: RecommendationEntity) {
        speakRequestType = SpeakRequestType.SPEAK_RECOMMENDATION
        cancelAllAudio();
        speakRequestAction = null
        val commonPrefs = preferenceManager.commonPrefs
        val currentMillis = DateUtils.getCurrentDateInMs()
        val modeSpeechReady = currentMillis - commonPrefs.lastTimeSpeakRecommendationMs >= commonPrefs.intervalBetweenRecommendationsSec * 1000L

        // not learn
        val strDangerCacheRecommendation = if (!learnModeController.isLearnModeEnabled(commonPrefs) && modeSpeechReady) recommendation.text else ""
        val dangerCacheStr = composeText(recommendation.title, strDangerCacheRecommendation)
        //learn path
        val questionStr = if (learnModeController.isLearnModeEnabled(commonPrefs)) learnModeController.getLearnTextForDanger(isFirstExplainTrainMode) else ""
        //общее формирования текста
        val holder = createTtsHolder(dangerCacheStr, questionStr)
        playTextSignal(holder)
        if (questionStr.isNotEmpty()) {
            isFirstExplainTrainMode = false
        }

        if (strDangerCacheRecommendation.isNotEmpty()) {
            //обновляем значение последней попытки опроса
            commonPrefs.lastTimeSpeakRecommendationMs = currentMillis
        }
    }

    /**
     * Speaks only the title; SPEAK_ONLY_DANGER makes requestSpeechListening return, so no
     * listening follows.
     */
    override fun speakOnlyDangerWithoutTrain(recommendation: RecommendationEntity) {
        speakRequestType = SpeakRequestType.SPEAK_ONLY_DANGER
        cancelAllAudio();
        speakRequestAction = null
        val dangerCacheStr = composeText(recommendation.title)
        val holder = createTtsHolder(dangerCacheStr)
        playTextSignal(holder)
    }

    /**
     * Called when the key phrase is heard. It plays no beep and does not cancel current audio, and
     * the forced type leads to one-shot listening after the speech.
     */
    fun requestConfirmDangerState() {
        speakRequestType = SpeakRequestType.FORCE_REQUEST_CONFIRM_DANGER_STATE
        val holder = createTtsHolder(learnModeController.getLearnTextForDanger(isFirstExplainTrainMode))
        playTextSignal(holder, false)
        isFirstExplainTrainMode = false
    }

    /**
     * Drops the request instead of interrupting busy audio. cancelAllAudio still clears any stale
     * uiHandler callbacks before the prompt is spoken.
     */
    override fun speakPoiLocationText(lastLocation: Location, locationPlace: LocationPlace) {
        if (isBusyWithAudio()) {
            return;
        }
        cancelAllAudio()
        speakRequestAction(restPlaceLocationRequest.getLocationRequest(context, lastLocation, locationPlace))
    }

    /**
     * Builds a single-text holder, or a two-part array holder when a question is given.
     */
    private fun createTtsHolder(baseText: String, questionStr: String = "", startDelaySpeech: Long = delayStartBeforeSpeak): TtsHolderBase {
        val locale = SystemUtils.getUiLocale()
        val bodyText: TtsHolderBase = if (questionStr.isEmpty()) TtsHolderBase(baseText, locale, startDelaySpeech) else TtsHolderBase(arrayOf(baseText, questionStr), locale, startDelaySpeech)
        return bodyText
    }

    /**
     * ("Title", "") gives "Title"; ("Title", "Slow down") gives "Title Slow down".
     */
    private fun composeText(title: String, recommendation: String = ""): String {
        return if (recommendation.isEmpty()) title else String.format("%s %s", title, recommendation)
    }

    /**
     * Speaks at once with no beep and zero delay. Because the type is SPEAK_RECOMMENDATION, the
     * listening mode afterwards depends on whether learn mode is on.
     */
    private fun speakRequestAction(speakRequestAction: SpeakRequestAction) {
        speakRequestType = SpeakRequestType.SPEAK_RECOMMENDATION
        this.speakRequestAction = speakRequestAction
        val textHolder = createTtsHolder(speakRequestAction.speakText, speakRequestAction.strQuestion, 0)
        captureAudioFocusAndSaveVolume()
        speakText(textHolder)
    }

    /**
     * If prepare fails no completion callback will come, so focus and volume taken by the caller
     * are released here.
     */
    private fun speakText(holder: TtsHolderBase) {
        if ((tts.prepare(holder))) {
            tts.setOnCompletionListener(completeTtsListener)
            tts.speak()
        } else {
            loseAudioFocusAndRestoreVolume()
        }
    }

    /**
     * Non-music streams are muted only when the focus request fails; the saved volume level is
     * applied in both cases.
     */
    private fun captureAudioFocusAndSaveVolume() {
        if (!audioFocusManager.request()) {
            //убираем все не музыкальные звуки на время голосовой инструкции
            muteAllExceptMusic()
        }
        // Сохраняем текущую громкость и устанавливаем её.
        audioSaveRestoreVolume.setVolumeLevel()
    }

    /**
     * Mirrors captureAudioFocusAndSaveVolume: streams are unmuted only when abandoning focus
     * fails, and the saved volume is restored in both cases.
     */
    private fun loseAudioFocusAndRestoreVolume() {
        if (!audioFocusManager.abandon()) {
            //возвращаем звуки которые убрали на время голосовой инструкции
            unMuteAllExceptMusic()
        }
        // Восстановление громкости.
        audioSaveRestoreVolume.restoreVolumeLevel()
    }

    private fun requestSpeechListening() {
        if (speakRequestType == SpeakRequestType.SPEAK_ONLY_DANGER) {
            return;
        }

        // Without the record-audio permission no listening starts, and the call ends quietly.
        if (PermissionUtils.isRecordAudioPermissionGranted(context)) {

            // One-shot listening serves learn-mode recommendations and forced confirmations. All
            // other types use continuous listening, ended by the 30 s timeout.
            if ((speakRequestType == SpeakRequestType.SPEAK_RECOMMENDATION && learnModeController.isLearnModeEnabled(preferenceManager.commonPrefs)) || (speakRequestType == SpeakRequestType.FORCE_REQUEST_CONFIRM_DANGER_STATE)) {
                ViewUtils.runOnUiThread {
                    driverSpeechController?.startOnceListening()
                }
            } else {
                ViewUtils.runOnUiThread {
                    driverSpeechController?.startContinuousListening()
                    uiHandler.postDelayed(speechListenTimeoutRunnable, STOP_SPEECH_WAIT_PHRASE_TIMEOUT_MS)
                }
            }

        }
    }

    /**
     * Unlike cancelAllAudio, this also releases focus and restores the volume, but it does not
     * stop the tone generator.
     */
    override fun stop() {
        uiHandler.removeCallbacksAndMessages(null)
        isPlayingBeep = false
        loseAudioFocusAndRestoreVolume()
        driverSpeechController?.stopListening();
        tts.stop();
    }

    /**
     * Releases the recognizer, TTS callbacks and tone generator, then restores audio and unmutes
     * streams unconditionally, even if they were never muted.
     */
    override fun destroy() {
        cancelAllAudio();
        driverSpeechController?.destroy();
        tts.removeAllCallbacks()
        ToneGeneratorController.release()
        loseAudioFocusAndRestoreVolume()
        unMuteAllExceptMusic()
    }

    /**
     * The beep needs both the playBeep argument and the user preference. With a beep, speech is
     * posted 350 + 200 = 550 ms later, and the holder's own start delay comes on top of that.
     */
    private fun playTextSignal(text: TtsHolderBase, playBeep: Boolean = true) {
        captureAudioFocusAndSaveVolume()
        if (playBeep && preferenceManager.commonPrefs.isPlayBeepDangerCriticalEvent) {
            playBeep()
            scheduleSpeakTextAfterPlayBeep(text)
        } else {
            speakText(text)
        }
    }

    private fun scheduleSpeakTextAfterPlayBeep(text: TtsHolderBase) {
        uiHandler.postDelayed({
            // Выполняется после сигнала и паузы
            isPlayingBeep = false
            speakText(text)
        }, BEEP_SIGNAL_DURATION + BEEP_TTS_INTERVAL)
    }

    private fun playBeep() {
        isPlayingBeep = true
        ToneGeneratorWrapper.playBeepDangerState(BEEP_SIGNAL_DURATION.toInt(), preferenceManager.commonPrefs.toneVolumeLevel)
    }

    /**
     * Acts only when the notification service exists and AudioUtils.canChangeAudioStream allows
     * it. It then adjusts the notification, alarm, ring and system streams, leaving music
     * untouched.
     */
    private fun muteSoundsExcludingMusic(mute: Boolean) {
        val manager = notificationManager
        if (manager != null && AudioUtils.canChangeAudioStream(manager)) {
            // Выключаем все звуковые потоки кроме музыкального
            AndroidUtils.adjustAudioStreamVolume(audioManager, AudioManager.STREAM_NOTIFICATION, mute)
            AndroidUtils.adjustAudioStreamVolume(audioManager, AudioManager.STREAM_ALARM, mute) //сигналы
            AndroidUtils.adjustAudioStreamVolume(audioManager, AudioManager.STREAM_RING, mute)
            AndroidUtils.adjustAudioStreamVolume(audioManager, AudioManager.STREAM_SYSTEM, mute)
        }
    }

    private fun muteAllExceptMusic() {
        muteSoundsExcludingMusic(true)
    }

    private fun unMuteAllExceptMusic() {
        muteSoundsExcludingMusic(false)
    }


    /**
     * All durations are in milliseconds.
     */
    companion object {
        private const val BEEP_SIGNAL_DURATION = 350L
        private const val STOP_SPEECH_WAIT_PHRASE_TIMEOUT_MS = 30000L
        private const val BEEP_TTS_INTERVAL = 200L
    }

}
