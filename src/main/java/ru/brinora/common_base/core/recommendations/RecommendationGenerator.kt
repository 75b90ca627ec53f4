/*
 * Groups one optional maker per recommendation kind. Only the distraction and drowsiness makers
 * must be passed explicitly, and the rest default to null. The class has no logic of its own, so
 * callers read these properties directly and must check each one for null before using it.
 */
package ru.brinora.common_base.core.recommendations

class RecommendationGenerator(

    val distractionRecommendationMaker: DistractionRecommendationMaker?,
    val drowsinessRecommendationMaker: DrowsinessRecommendationMaker?,
    val beltNotFastenRecommendationMaker: BeltNotFastenRecommendationMaker? = null,
    val cellPhoneUseRecommendationMaker: CellPhoneUseRecommendationMaker? = null,
    val cameraSabotageRecommendationMaker: CameraSabotageRecommendationMaker? = null,
    val eatingRecommendationMaker: EatingRecommendationMaker? = null,
    val smokingRecommendationMaker: SmokingRecommendationMaker? = null,
    val moveCameraLeftRecommendationMaker: MoveCameraLeftRecommendationMaker? = null,
    val moveCameraRightRecommendationMaker: MoveCameraRightRecommendationMaker? = null,
    val moveCameraUpRecommendationMaker: MoveCameraUpRecommendationMaker? = null,
    val moveCameraBottomRecommendationMaker: MoveCameraBottomRecommendationMaker? = null
)
