/*
 * Builds the recommendation makers and the danger event manager; each call creates a new instance,
 * and no state is kept between calls. Most makers take only the localization map, which is passed
 * on as given. The distraction maker also takes the speaker check, and the drowsiness maker
 * additionally takes commonPrefs and a travel-time estimator. Creating the danger event manager
 * also subscribes it to settings changes.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.recommendations.AudioManagerIsSpeaker
import ru.brinora.common_base.core.recommendations.BeltNotFastenRecommendationMaker
import ru.brinora.common_base.core.recommendations.CameraSabotageRecommendationMaker
import ru.brinora.common_base.core.recommendations.CellPhoneUseRecommendationMaker
import ru.brinora.common_base.core.recommendations.DistractionRecommendationMaker
import ru.brinora.common_base.core.recommendations.DrowsinessRecommendationMaker
import ru.brinora.common_base.core.recommendations.EatingRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraBottomRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraLeftRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraRightRecommendationMaker
import ru.brinora.common_base.core.recommendations.MoveCameraUpRecommendationMaker
import ru.brinora.common_base.core.recommendations.SmokingRecommendationMaker
import ru.brinora.common_base.core.recommendations.TravelTimeEstimator

/**
 * Фабрика для создания детекторов, помощников и т.д., которые отвечают за детект угроз и тд и тп
 */
class DetectorHelpInitializer {

    fun createBeltNotFastenMaker(localizationMap: Map<String, String>): BeltNotFastenRecommendationMaker {
        return BeltNotFastenRecommendationMaker(localizationMap)
    }

    fun createCellPhoneMaker(localizationMap: Map<String, String>): CellPhoneUseRecommendationMaker {
        return CellPhoneUseRecommendationMaker(localizationMap)
    }

    fun createEatingMaker(localizationMap: Map<String, String>): EatingRecommendationMaker {
        return EatingRecommendationMaker(localizationMap)
    }

    fun createSmokingMaker(localizationMap: Map<String, String>): SmokingRecommendationMaker {
        return SmokingRecommendationMaker(localizationMap)
    }

    fun createMoveCameraLeftMaker(localizationMap: Map<String, String>): MoveCameraLeftRecommendationMaker {
        return MoveCameraLeftRecommendationMaker(localizationMap)
    }

    fun createMoveCameraRightMaker(localizationMap: Map<String, String>): MoveCameraRightRecommendationMaker {
        return MoveCameraRightRecommendationMaker(localizationMap)
    }

    fun createMoveCameraUpMaker(localizationMap: Map<String, String>): MoveCameraUpRecommendationMaker {
        return MoveCameraUpRecommendationMaker(localizationMap)
    }

    fun createMoveCameraBottomMaker(localizationMap: Map<String, String>): MoveCameraBottomRecommendationMaker {
        return MoveCameraBottomRecommendationMaker(localizationMap)
    }

    fun createCameraSabotageMaker(localizationMap: Map<String, String>): CameraSabotageRecommendationMaker {
        return CameraSabotageRecommendationMaker(localizationMap)
    }

    /**
     * Adds the speaker check to the localization map; audioManagerIsSpeaker is passed through
     * unchanged.
     */
    fun createDistractionMaker(
        localizationMap: Map<String, String>,
        audioManagerIsSpeaker: AudioManagerIsSpeaker
    ): DistractionRecommendationMaker {
        return DistractionRecommendationMaker(localizationMap, audioManagerIsSpeaker)
    }

    /**
     * Takes the whole IPreferenceManager but hands the maker only preferenceManager.commonPrefs.
     */
    fun createDrowsinessMaker(
        localizationMap: Map<String, String>,
        audioManagerIsSpeaker: AudioManagerIsSpeaker,
        preferenceManager: IPreferenceManager,
        travelTimeCafeEstimator: TravelTimeEstimator
    ): DrowsinessRecommendationMaker {
        // The constructor order is map, commonPrefs, speaker check, estimator, which differs from
        // the parameter order of this method.
        return DrowsinessRecommendationMaker(
            localizationMap,
            preferenceManager.commonPrefs,
            audioManagerIsSpeaker,
            travelTimeCafeEstimator)
    }

    /**
     * The returned manager subscribes to SettingsNotifier in its init and has no started timers,
     * so the caller needs startTimers and, at the end, destroy.
     */
    fun createDangerEventManager(
        preferenceManager: IPreferenceManager,
        dangerDetectListener: DetectDangerEventListener
    ): DangerEventTimerManager {
        return DangerEventTimerManager(preferenceManager, dangerDetectListener)
    }

}
