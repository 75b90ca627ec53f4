/*
 * Title-only recommendation whose title is read from the localization map under the camera
 * move-left calibration key.
 */
package ru.brinora.common_base.core.recommendations

class MoveCameraLeftRecommendationMaker(localizationMap: Map<String, String>) : OnlyTitleBaseRecommendationMaker(localizationMap){
    override val titlesId = "recommendation_calibrate_camera_move_left"
}
