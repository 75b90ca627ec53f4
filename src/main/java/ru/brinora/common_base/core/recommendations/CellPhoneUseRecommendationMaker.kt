/*
 * Phone-use warning that hands the title-only base maker only its localized title key.
 */
package ru.brinora.common_base.core.recommendations

class CellPhoneUseRecommendationMaker(localizationMap: Map<String, String>) :
    OnlyTitleBaseRecommendationMaker(localizationMap){
    override val titlesId = "recommendation_cell_phone_detected_title1"
}
