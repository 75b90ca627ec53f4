/*
 * Camera-sabotage warning that gives the title-only base maker just its localized title key.
 */
package ru.brinora.common_base.core.recommendations

class CameraSabotageRecommendationMaker(localizationMap: Map<String, String>) :
    OnlyTitleBaseRecommendationMaker(localizationMap) {
    override val titlesId = "recommendation_camera_sabotage_detected_title1"

}
