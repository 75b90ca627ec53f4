/*
 * Turns each detected danger event into a DangerousState that pairs the event with a
 * recommendation, and voices that recommendation through one shared speaker when speech is
 * allowed. notifyDanger picks a recommendation maker by the event's danger state. The maker's
 * result is wrapped in a DangerousState and passed to notifyAboutDanger, which asks
 * criticalDriverNotifier whether to speak before handing the state to sharedDangerSpeaker. The
 * speaker can call back with a stop type, which starts a rest-place search around lastLocation.
 * That search then speaks either the chosen place or a short drowsiness reminder. Location updates
 * keep lastLocation and the rest-place chooser current, and stop/destroy pass lifecycle calls to
 * the speaker.
 */
package ru.brinora.drivesafe.core.recommendations

import android.content.Context
import android.location.Location
import android.media.AudioManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.sound.AndroidBeepMakerOnDanger
import ru.brinora.common_android.core.sound.AudioRecommendSpeakerCreator
import ru.brinora.common_android.core.sound.AudioSpeaker
import ru.brinora.common_android.core.sound.ServiceMessageType
import ru.brinora.common_android.core.sound.SharedDangerSpeaker
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.gps.DSLocationListener
import ru.brinora.common_android.gps.SatelliteInfo
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.core.models.TimeLogEvent
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.recommendations.AudioManagerIsSpeaker
import ru.brinora.common_base.core.recommendations.BeltNotFastenRecommendationMaker
import ru.brinora.common_base.core.recommendations.CameraSabotageRecommendationMaker
import ru.brinora.common_base.core.recommendations.CellPhoneUseRecommendationMaker
import ru.brinora.common_base.core.recommendations.DistractionRecommendationMaker
import ru.brinora.common_base.core.recommendations.DrowsinessRecommendationMaker
import ru.brinora.common_base.core.recommendations.EatingRecommendationMaker
import ru.brinora.common_base.core.recommendations.EmptyRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraBottomRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraLeftRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraRightRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraUpRecommendationMaker
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.core.recommendations.RecommendationResolver
import ru.brinora.common_base.core.recommendations.SmokingRecommendationMaker
import ru.brinora.common_base.core.recommendations.TravelTimeEstimator
import ru.brinora.common_base.core.sound.BeepMakerDangerPlayer
import ru.brinora.common_base.core.sound.CriticalDriverNotifier
import ru.brinora.common_base.danger_recognizer.assist_tools.DetectorHelpInitializer
import ru.brinora.common_base.danger_recognizer.calibrate_face.MoveCamera
import ru.brinora.common_base.danger_recognizer.calibrate_face.NeedFaceCalibrateTimer
import ru.brinora.common_base.json.JsonFindLocation
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.DangerousState
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.nearlocation.GetAppropriateRestPlace
import ru.brinora.drivesafe.core.nearlocation.PoiLocationRequest
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.uploadstat.AddCriticalStatEventsDbAndAsync
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor

class DangerNotifier(
    val context: Context,
    val preferenceManager: IPreferenceManager
) : DSLocationListener {

    /**
     * Holds a Location with no fix until the first onLocationChanged call replaces it. Rest-place
     * searches and spoken place text read whatever value is here at that moment.
     */
    private var lastLocation: Location = Location("")

    /**
     * The cast to a nullable type keeps a missing service as null instead of throwing.
     * isMusicPlaying below treats null as "no music".
     */
    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private val getAppropriateRestPlace = GetAppropriateRestPlace()

    /**
     * Public and built from the common prefs. notifyAboutDanger asks it, per danger state, whether
     * a warning may be spoken.
     */
    val criticalDriverNotifier: CriticalDriverNotifier =
        CriticalDriverNotifier(preferenceManager.commonPrefs)

    private val beepMakerOnDanger: BeepMakerDangerPlayer = AndroidBeepMakerOnDanger(preferenceManager.commonPrefs)
    /**
     * Assigned once in the first init block. It is the only path to audio output here: danger
     * warnings, service messages, place text and busy state all go through it.
     */
    private val sharedDangerSpeaker: SharedDangerSpeaker

    fun stop() {
        sharedDangerSpeaker.stop()
    }

    /**
     * Nothing in this class rebuilds the speaker, so calls that reach it after destroy use the
     * destroyed instance.
     */
    fun destroy() {
        sharedDangerSpeaker.destroy()
    }

    init {
        this.sharedDangerSpeaker = SharedDangerSpeaker(
            context,
            object : AudioRecommendSpeakerCreator {
                // Called by SharedDangerSpeaker with its own TTS initializer. It hooks TTS changes
                // to mark settings as changed, then returns an AlertRecommendationSpeaker that
                // shares that initializer.
                override fun create(
                    context: Context,
                    preferenceManager: IPreferenceManager,
                    ttsInitializer: NativeTtsInitializer
                ): AudioSpeaker {
                    ttsInitializer.setTtsChangeListener {
                        UpdateSettingsItemOnChangePrefsInteractor.setSettingsChanged()
                    }
                    return AlertRecommendationSpeaker(
                        context,
                        preferenceManager,
                        ttsInitializer
                    )
                }
            },
            preferenceManager
        )
    }

    val isAudioBusy: Boolean
        get() = sharedDangerSpeaker.isBusyWithAudio

    private val drowsinessRecommendationMaker: DrowsinessRecommendationMaker
    private val distractionRecommendationMaker: DistractionRecommendationMaker
    private val beltNotFastenRecommendationMaker: BeltNotFastenRecommendationMaker
    private val cellPhoneUseRecommendationMaker: CellPhoneUseRecommendationMaker
    private val cameraSabotageRecommendationMaker: CameraSabotageRecommendationMaker
    private val eatingRecommendationMaker: EatingRecommendationMaker
    private val smokingRecommendationMaker: SmokingRecommendationMaker
    private val moveCameraLeftRecommendationMaker: MoveCameraLeftRecommendationMaker
    private val moveCameraRightRecommendationMaker: MoveCameraRightRecommendationMaker
    private val moveCameraUpRecommendationMaker: MoveCameraUpRecommendationMaker
    private val moveCameraBottomRecommendationMaker: MoveCameraBottomRecommendationMaker

    private val addCriticalStatEventsDbAndAsync: AddCriticalStatEventsDbAndAsync

    /**
     * Runs after the first init block and fills all the maker fields declared above. Only the
     * drowsiness and distraction makers get the music check; only the drowsiness maker also gets
     * the prefs and the travel-time estimator. Every other maker shares the same "other states"
     * strings.
     */
    init {
        val travelTimeEstimator: TravelTimeEstimator =
            TravelTimeLastStopInteractor(preferenceManager.recognizePrefs)
        val helpInitializer = DetectorHelpInitializer()
        // The check reads the audio manager on every call, so a maker sees the current playback
        // state each time it builds a recommendation.
        val audioManagerIsSpeaker = object : AudioManagerIsSpeaker {
            // Read on each call rather than cached, so it reflects whether music is playing at
            // the moment a recommendation is built.
            override fun isMusicPlaying(): Boolean =
                audioManager != null && audioManager.isMusicActive
        }

        // Builds three string sets from the context: drowsiness, distraction, and the rest. The
        // remaining makers below share the third set.
        val l18nCreator = RecommendationL18nHelper()
        val l18nDrowsiness = l18nCreator.createDrowsinessMaker(context)
        val l18nDistraction = l18nCreator.createDistractionMaker(context)
        val l18nOtherStates = l18nCreator.createOtherStringsMaker(context)

        drowsinessRecommendationMaker = helpInitializer.createDrowsinessMaker(
            l18nDrowsiness,
            audioManagerIsSpeaker,
            preferenceManager,
            travelTimeEstimator
        )
        distractionRecommendationMaker = helpInitializer.createDistractionMaker(
            l18nDistraction,
            audioManagerIsSpeaker
        )
        beltNotFastenRecommendationMaker = helpInitializer.createBeltNotFastenMaker(
            l18nOtherStates
        )
        cellPhoneUseRecommendationMaker = helpInitializer.createCellPhoneMaker(
            l18nOtherStates
        )
        cameraSabotageRecommendationMaker = helpInitializer.createCameraSabotageMaker(
            l18nOtherStates
        )
        eatingRecommendationMaker = helpInitializer.createEatingMaker(
            l18nOtherStates
        )
        smokingRecommendationMaker = helpInitializer.createSmokingMaker(
            l18nOtherStates
        )
        moveCameraLeftRecommendationMaker = helpInitializer.createMoveCameraLeftMaker(
            l18nOtherStates
        )
        moveCameraRightRecommendationMaker = helpInitializer.createMoveCameraRightMaker(
            l18nOtherStates
        )
        moveCameraUpRecommendationMaker = helpInitializer.createMoveCameraUpMaker(
            l18nOtherStates
        )
        moveCameraBottomRecommendationMaker = helpInitializer.createMoveCameraBottomMaker(
            l18nOtherStates
        )

        // New preference managers are created from the context here only to supply app and debug
        // prefs to the stat-events helper.
        val appDsPrefs = AndroidDsPreferenceManager(context).appDsPrefs
        val debugPrefs = AndroidToolkitPreferenceManager(context).debugPrefs

        addCriticalStatEventsDbAndAsync =
            AddCriticalStatEventsDbAndAsync(preferenceManager, debugPrefs, appDsPrefs)
    }

    /** Показать рекомендации **/
    private fun showDrowsinessError(timeLogEvent: TimeLogEvent): DangerousState {
        // Drowsiness is the only state that goes through getNextDrowsinessState instead of
        // createRecommendation. NO_STOP is used here, while the rest-place fallback below asks the
        // same maker with SHORT.
        val drowsinessState = drowsinessRecommendationMaker.getNextDrowsinessState(
            timeLogEvent,
            DrowsinessRecommendationMaker.CountermeasureType.NO_STOP
        )
        val state = DangerousState(timeLogEvent, drowsinessState)
        notifyAboutDanger(state)
        return state
    }

    /**
     * The when has no else branch, so it must cover every DangerState constant; adding a constant
     * fails compilation until it is mapped. For example, YAWNING takes the drowsiness path, and
     * BELT_BEHIND_BACK shares the belt maker with BELT_NOT_FASTEN.
     */
    fun notifyDanger(timeLogEvent: TimeLogEvent): DangerousState {
        return when (timeLogEvent.dangerState) {
            DangerState.DISTRACTION_NO_ATTENTION, DangerState.DISTRACTION_NO_FACE -> {
                showDistractionError(timeLogEvent)
            }

            DangerState.DROWSINESS, DangerState.YAWNING -> {
                showDrowsinessError(timeLogEvent)
            }
            DangerState.BELT_NOT_FASTEN, DangerState.BELT_BEHIND_BACK -> {
                showBeltNotFastenError(timeLogEvent)
            }
            DangerState.CAMERA_SABOTAGE -> {
                showCameraSabotageError(timeLogEvent)
            }
            DangerState.CELLPHONE_USE -> {
                showCellPhoneError(timeLogEvent)
            }
            DangerState.EATING -> {
                showEatingError(timeLogEvent)
            }
            DangerState.SMOKING -> {
                showSmokingError(timeLogEvent)
            }

            DangerState.CALIBRATE_FACE -> {
                showCalibrateCamera(timeLogEvent)
            }
            DangerState.LOW_LIGHT -> {
                showLowLightWarning(timeLogEvent)
            }

            // These two states skip notifyAboutDanger, so nothing is spoken and the returned
            // recommendation is EMPTY.
            DangerState.CAMERA_OFF, DangerState.EMPTY -> {
                DangerousState(timeLogEvent, RecommendationEntity.EMPTY)
            }
        }
    }

    private fun showDistractionError(dangerStateOutput: TimeLogEvent): DangerousState {
        return showUserWarning(dangerStateOutput, distractionRecommendationMaker)
    }

    private fun showBeltNotFastenError(dangerStateOutput: TimeLogEvent): DangerousState {
        return showUserWarning(dangerStateOutput, beltNotFastenRecommendationMaker)
    }

    private fun showCellPhoneError(dangerStateOutput: TimeLogEvent): DangerousState {
        return showUserWarning(dangerStateOutput, cellPhoneUseRecommendationMaker)
    }

    private fun showEatingError(dangerStateOutput: TimeLogEvent): DangerousState {
        return showUserWarning(dangerStateOutput, eatingRecommendationMaker)
    }

    private fun showSmokingError(dangerStateOutput: TimeLogEvent): DangerousState {
        return showUserWarning(dangerStateOutput, smokingRecommendationMaker)
    }

    private fun showLowLightWarning(dangerStateOutput: TimeLogEvent): DangerousState {
        // Low light still goes through showUserWarning, so its empty-maker recommendation also
        // passes the speech gate in notifyAboutDanger.
        return showUserWarning(dangerStateOutput, EmptyRecommendationMaker)
    }

    private fun showCalibrateCamera(dangerStateOutput: TimeLogEvent): DangerousState {
        // The direction is read from the event's params and then inverted with getOpposite. The
        // maker chosen below follows the inverted value, not the detected one.
        val moveCamera =
            NeedFaceCalibrateTimer.detectMove(dangerStateOutput.eventParams).getOpposite() //invert direction

        val recommendationMaker: RecommendationResolver? = when (moveCamera) {
            MoveCamera.LEFT -> moveCameraLeftRecommendationMaker
            MoveCamera.RIGHT -> moveCameraRightRecommendationMaker
            MoveCamera.TOP -> moveCameraUpRecommendationMaker
            MoveCamera.BOTTOM -> moveCameraBottomRecommendationMaker
            else -> null
        }

        // In that case the result is an EMPTY recommendation and nothing is spoken.
        if (recommendationMaker == null)
            return DangerousState(dangerStateOutput, RecommendationEntity.EMPTY)

        return showUserWarning(dangerStateOutput, recommendationMaker)
    }

    private fun showCameraSabotageError(dangerStateOutput: TimeLogEvent): DangerousState {
        return showUserWarning(dangerStateOutput, cameraSabotageRecommendationMaker)
    }

    /**
     * The shared path for every state except drowsiness and the no-output states. The
     * DangerousState is returned whether or not speech was allowed, so callers always get the
     * recommendation.
     */
    private fun showUserWarning(
        timeLogEvent: TimeLogEvent,
        recommendationResolver: RecommendationResolver
    ): DangerousState {
        val recommendation = recommendationResolver.createRecommendation()
        val stateOutput = DangerousState(timeLogEvent, recommendation)
        notifyAboutDanger(stateOutput)
        return stateOutput
    }

    private fun canSpeak(dangerState: DangerState): Boolean {
        return criticalDriverNotifier.canSpeak(dangerState)
    }

    /**
     * When canSpeak refuses, the state is dropped silently. The lambda is handed to the speaker as
     * its way to ask for a nearby stop of a given type for the same event.
     */
    private fun notifyAboutDanger(dangerousState: DangerousState) {
        if (canSpeak(dangerousState.dangerState))
            sharedDangerSpeaker.speakAboutDanger(dangerousState) { rectStopType, timeLogEvent ->
                requestNearRestLocation(rectStopType, timeLogEvent)
            }
    }


    /**
     * Service messages do not pass through canSpeak, so this is spoken whatever the
     * critical-notifier gate says.
     */
    fun speakCalibrateFinished() {
        val type = ServiceMessageType.CALIBRATE_FINISH
        val title = context.getString(R.string.recommendation_calibrate_finish_title1)
        sharedDangerSpeaker.speakServiceMessage(type, title)
    }

    /**
     * Starts an asynchronous place search. The outcome is spoken from the callbacks, not returned.
     */
    private fun requestNearRestLocation(
        rectStopType: RecommendationEntity.RectStopType,
        timeLogEvent: TimeLogEvent
    ) {
        val locationRequest = PoiLocationRequest(
            object : PoiLocationRequest.LocationRequestEvent {
                override fun onSuccessLocationPlaces(candidates: Array<JsonFindLocation.Candidates>) {
                    // The chooser weighs the candidates using the fixes passed to it in
                    // onLocationChanged, together with the requested stop type.
                    val bestRestPlaceForDriver = getAppropriateRestPlace.getBestRestPlaceForDriver(
                        candidates, rectStopType
                    )
                    if (bestRestPlaceForDriver != null)
                        // Reads lastLocation when the callback runs, which can be a later fix than
                        // the one the search used.
                        sharedDangerSpeaker.speakPoiLocationText(
                            lastLocation,
                            bestRestPlaceForDriver
                        )
                    else { //only speak reminder recommendation
                        // With no usable place, only the drowsiness reminder is spoken. SHORT asks
                        // the maker for a briefer countermeasure than the NO_STOP used for the
                        // first warning.
                        val drowsinessState = drowsinessRecommendationMaker.getNextDrowsinessState(
                            timeLogEvent,
                            DrowsinessRecommendationMaker.CountermeasureType.SHORT
                        )
                        sharedDangerSpeaker.speakOnlyRecommendation(drowsinessState)
                    }
                }

                // A failed search speaks nothing and is only logged in debug builds.
                override fun onFail() {
                    if (Constants.DEBUG)
                        Timber.i("Failed to get nearest rest location")
                }
            }
        )
        // The search is centred on the last known fix at request time; before any update arrives,
        // that is the initial Location with no fix.
        locationRequest.getNearToDriverLocation(lastLocation)
    }


    /**
     * Plays the danger beep on its own, without going through canSpeak or the shared speaker.
     */
    fun playBeepDangerStatEvent() {
        beepMakerOnDanger.playBeepDangerStatEvent()
    }

    /**
     * The position is kept for the searches, and the fix goes on to the rest-place chooser, which
     * measures distance and heading to each candidate from the driver's track.
     */
    override fun onLocationChanged(location: Location, satelliteInfo: SatelliteInfo) {
        // Stored first, so any search that starts after this call uses the new fix.
        lastLocation = location
        getAppropriateRestPlace.onLocationChanged(location, satelliteInfo)
    }


}
