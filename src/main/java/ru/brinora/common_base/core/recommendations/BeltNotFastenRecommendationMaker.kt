/*
 * Seat-belt warning that supplies only its localized title key to the title-only base maker.
 */
package ru.brinora.common_base.core.recommendations

class BeltNotFastenRecommendationMaker(localizationMap: Map<String, String>) :
    OnlyTitleBaseRecommendationMaker(localizationMap) {
    override val titlesId = "recommendation_belt_not_fasten_detected_title1"
}
