/*
 * Takes the per-frame PureEventParams, runs head-angle auto calibration, waits out a first
 * detection interval, asks a StatesPrioritizer for an OutputState, and then reports a critical
 * state or a danger signal to the listener. Every frame also gets diagnostic tags written onto
 * params.personEntity.tagMap. Settings are read from preferences at construction and read again
 * whenever SettingsNotifier fires, which replaces the shared timer and the prioritizer. The
 * prioritizer and this class share sharedTimer, which is reset whenever a critical state is
 * handled. Construction does not start timers, so startTimers must be called; destroy releases the
 * timers and unsubscribes.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.calibrate.HeadAngleCalibratorWrapper
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.dangerstatecore.ExpireTimer
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.danger_recognizer.OutputState

class DangerEventTimerManager(
    val preferenceManager: IPreferenceManager,
    private val dangerListener: DetectDangerEventListener
) : EmbedPureDangerEventParamsCommand {

    /**
     * Created on first use; it decides, with the current DangerSetting, whether a critical event
     * is shown to the user again.
     */
    private val repeatDangerStateInteractor: SuppressRepeatDangerStateInteractor by lazy {
        SuppressRepeatDangerStateInteractor()
    }

    /**
     * On a settings change it builds a new DangerSetting from preferences, swaps settingsProvider
     * and rebuilds the timers; firstEventDetectTimerExpire and headAngleCalibratorWrapper are kept
     * as they are.
     */
    private val settingListener: SettingsNotifier.NotifierListener =
        object : SettingsNotifier.NotifierListener {
            override fun action() {
                val setting = DangerSetting.createSetting(preferenceManager)
                settingsProvider = SettingsProvider(setting)
                recreateAndStartTimers()
            }
        }

    /**
     * Volatile, so a provider replaced by the settings listener is seen by the threads that read
     * it.
     */
    @Volatile
    private var settingsProvider: SettingsProvider
    /**
     * Started on the first frame in which the camera works; detection is skipped until its
     * interval, taken from detectDangerIntervalMs at construction, has expired.
     */
    private val firstEventDetectTimerExpire: ExpireTimer

    // Общий таймер для распознавания интервала и отсечки дубликатов
    private var sharedTimer: ExpireTimer
    /**
     * Holds the current sharedTimer, so it is always rebuilt together with that timer.
     */
    private var statesPrioritizer: StatesPrioritizer
    private val headAngleCalibratorWrapper: HeadAngleCalibratorWrapper

    /**
     * settingsProvider and sharedTimer must exist before the prioritizer, which takes both.
     * Subscribing comes last, so a notification cannot rebuild half-initialised state.
     */
    init {
        val dangerSetting = DangerSetting.createSetting(preferenceManager)
        settingsProvider = SettingsProvider(dangerSetting)
        firstEventDetectTimerExpire = ExpireTimer(
            dangerSetting.detectDangerIntervalMs
        )
        sharedTimer = initSharedTimer(dangerSetting)
        statesPrioritizer = StatesPrioritizer(sharedTimer, settingsProvider)
        headAngleCalibratorWrapper = HeadAngleCalibratorWrapper(preferenceManager.recognizePrefs)
        SettingsNotifier.instance.subscribe(settingListener)
    }

    private fun onDetectDangerSignal() {
        dangerListener.onDetectDangerSignal()
    }

    /**
     * When displayCriticalToUser is false the event is only logged, and the listener is not
     * called.
     */
    private fun onDetectCriticalState(event: TimeLogEvent, displayCriticalToUser: Boolean) {
        if (displayCriticalToUser) {
            if (Constants.DEBUG) {
                Timber.i("Display critical ${event.dangerState}")
            }
            dangerListener.onDetectCritical(event)
        } else {
            if (Constants.DEBUG) {
                Timber.i("No display critical")
            }
        }
    }

    /**
     * Повторно ничего не отображаем, сбрасываем общее состояние
     */

    private fun refreshGeneralState() {
        // The shared interval restarts from now and the collected events are dropped, so the next
        // critical state is built from fresh frames.
        sharedTimer.setNow()
        clearDetectorsEventData()
    }

    private fun clearDetectorsEventData() {
        statesPrioritizer.clearEvents()
    }

    /**
     * The new timer is already set to now when it is returned.
     */
    private fun initSharedTimer(dangerSetting: DangerSetting): ExpireTimer {
        val detectDangerIntervalMs = dangerSetting.detectDangerIntervalMs
        return ExpireTimer(detectDangerIntervalMs).apply {
            setNow()
        }
    }

    private fun releaseTimers() {
        statesPrioritizer.releaseTimers()
    }

    /**
     * The old prioritizer is stopped, cleared and has its timers released before it is replaced;
     * the new one gets a fresh shared timer and the current settingsProvider, and is then started.
     */
    private fun recreateAndStartTimers() {
        stopTimers()
        clearDetectorsEventData()
        releaseTimers()
        sharedTimer = initSharedTimer(settingsProvider.dangerSetting)
        statesPrioritizer = StatesPrioritizer(sharedTimer, settingsProvider)
        startTimers()
    }

    /**
     * Logs the active settings, then starts the prioritizer's timers; init does not start them.
     */
    fun startTimers() {
        settingsProvider.dangerSetting.printSettings()
        statesPrioritizer.startTimers()
    }

    fun stopTimers() {
        statesPrioritizer.stopTimers()
    }

    /**
     * After unsubscribing, later settings changes no longer recreate or start timers for this
     * instance.
     */
    fun destroy() {
        clearDetectorsEventData()
        releaseTimers()
        SettingsNotifier.instance.unsubscribe(settingListener)
    }

    /**
     * Returns false on every frame where the camera does not work; such frames also do not start
     * the timer. The first camera-working frame starts the timer and returns false. For example,
     * with a 3000 ms interval started at t=0, frames return false until the timer reports expiry,
     * and true after that.
     */
    private fun isExpiredFirstIntervalDangerDetect(params: PureEventParams): Boolean {
        if (params.isCameraWork) {
            if (!firstEventDetectTimerExpire.isSet) {
                firstEventDetectTimerExpire.setNow()
                return false
            } else if (firstEventDetectTimerExpire.isExpire()) {
                return true
            }
        }
        return false
    }

    /**
     * A critical state takes precedence over a plain danger signal; a null state causes no
     * reaction.
     */
    private fun reactOnState(outState: OutputState?) {
        outState ?: return
        if (outState.isCritical) {
            showCritical(outState)
        } else if (outState.hasDangerSignal) {
            onDetectDangerSignal()
        }
    }

    /**
     * Without a timeLogEvent nothing happens, not even the reset. The repeat decision is made
     * before refreshGeneralState. The reset runs whether or not the critical state is then shown.
     */
    private fun showCritical(outState: OutputState) {
        val timeLogEvent = outState.timeLogEvent ?: return
        val shouldReactOnCritical: Boolean = repeatDangerStateInteractor.shouldReactOnCritical(
            timeLogEvent, settingsProvider.dangerSetting
        )
        refreshGeneralState()
        onDetectCriticalState(timeLogEvent, shouldReactOnCritical)
    }

    private fun detectState(params: PureEventParams, isCalibrateNoNeed: Boolean): OutputState? {
        return statesPrioritizer.detectState(params, isCalibrateNoNeed)
    }

    /**
     * The first-interval gate is checked before the prioritizer, so no state is detected until it
     * passes.
     */
    private fun detectDangerousSituation(params: PureEventParams, isCalibrateNoNeed: Boolean) {
        if (!isExpiredFirstIntervalDangerDetect(params)) {
            if (Constants.DEBUG) {
                Timber.i("Not yet expired camera interval")
            }
            return
        }
        val state = detectState(params, isCalibrateNoNeed)
        if (Constants.DEBUG) {
            Timber.i("${state?.run { "${dangerState.title} $isCritical" } ?: "no logic outstate"}")
        }
        reactOnState(state)
    }

    /**
     * Returns true when auto calibration is off. When it is on, it returns true only once the
     * calibrator reports it can detect dangerous states. params.isCalibratedHeadAnglesFinished is
     * set either way.
     */
    private fun tryRunCalibrate(params: PureEventParams): Boolean {
        val isAutoCalibrate: Boolean = settingsProvider.dangerSetting.autoCalibrationEnabled
        if (isAutoCalibrate) {
            headAngleCalibratorWrapper.makeAutoCalibrate(params)
        }
        val canDetectDangerousStates = headAngleCalibratorWrapper.canDetectDangerousStates()
        val isCalibrateNoNeed: Boolean = !isAutoCalibrate || canDetectDangerousStates

        params.isCalibratedHeadAnglesFinished = canDetectDangerousStates
        return isCalibrateNoNeed
    }

    /**
     * Tags are written after detection on every frame, including frames stopped by the
     * first-interval gate.
     */
    override fun embedPureDangerEvent(params: PureEventParams) {
        val isCalibrateNoNeed = tryRunCalibrate(params)
        detectDangerousSituation(params, isCalibrateNoNeed)

        // Read from the companion, so the value is shared by every instance rather than kept per
        // manager.
        val suppressedDangerState = SuppressRepeatDangerStateInteractor.suppressedDangerState
        val suppressState =
            suppressedDangerState?.run { "${dangerState.title}, $date" } ?: ""
        with(params.personEntity.tagMap) {
            // The tag stores the inverse of isCalibrateNoNeed.
            put("calibrate_need", if (isCalibrateNoNeed) "false" else "true")
            put("suppress_state", suppressState)
        }
        with(params.personEntity.tagMap) {
            put("evnt_yawn", params.pureYawning.isDetected)
            put("evnt_eyes_closed", params.pureDrowsiness.state.areEyesClosedOnSingleFrame)
            put("evnt_distract_yaw", params.pureDistraction.yawHead.isDetectedDanger)
            put("evnt_distract_pitch", params.pureDistraction.pitchHead.isDetectedDanger)
            put("belt_states", params.getDangerSignalsStr())
        }
    }
}
