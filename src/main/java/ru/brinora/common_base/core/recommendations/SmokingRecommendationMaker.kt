/*
 * Title-only recommendation whose title is read from the localization map under the
 * smoking-detected title key.
 */
package ru.brinora.common_base.core.recommendations

class SmokingRecommendationMaker(localizationMap: Map<String, String>) :OnlyTitleBaseRecommendationMaker(localizationMap){
    override val titlesId = "recommendation_smoking_detected_title1"
}
