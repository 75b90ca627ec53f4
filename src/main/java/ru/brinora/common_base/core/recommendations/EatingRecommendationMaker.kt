/*
 * Eating warning that supplies only a title key to the shared title-only base maker.
 */
package ru.brinora.common_base.core.recommendations

class EatingRecommendationMaker(localizationMap: Map<String, String>) :
    OnlyTitleBaseRecommendationMaker(localizationMap) {
    override val titlesId = "recommendation_eating_detected_title1"

}
