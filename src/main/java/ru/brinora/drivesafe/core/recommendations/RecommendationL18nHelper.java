/*
 * Builds three maps from resource-name strings to text resolved through the given Context, one for
 * distraction recommendations, one for yawning and drowsiness recommendations, and one for other
 * detections (seat belt, camera, phone, eating, smoking) plus camera-adjustment directions. Each
 * call reads the strings again through context.getString, so the values follow that context's
 * current locale. Every call returns a new HashMap that the caller owns, and the three methods
 * share no state.
 */
package ru.brinora.drivesafe.core.recommendations;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.brinora.drivesafe.R;

public class RecommendationL18nHelper {

    /**
     * Returns six entries: two detection titles, one general caution line and three pieces of
     * advice. Each key is a literal copy of its resource name, and the compiler checks only the
     * R.string reference, so renaming a resource also needs the literal changed or the map keeps
     * the old key.
     */
    public Map<String, String> createDistractionMaker(Context context) {
        Map<String, String> strings = new HashMap<>();

        strings.put("recommendation_distraction_detected_title1", context.getString(R.string.recommendation_distraction_detected_title1));
        strings.put("recommendation_distraction_detected_title2", context.getString(R.string.recommendation_distraction_detected_title2));

        strings.put("recommendation_be_carefully_responsibly", context.getString(R.string.recommendation_be_carefully_responsibly));

        strings.put("recommendation_turn_off_radio_music", context.getString(R.string.recommendation_turn_off_radio_music));
        strings.put("recommendation_not_talk_passengers", context.getString(R.string.recommendation_not_talk_passengers));
        strings.put("recommendation_concentrate_on_the_road", context.getString(R.string.recommendation_concentrate_on_the_road));

        return strings;
    }

    /**
     * Returns eight entries: the yawning title, two drowsiness titles and five ways to stay alert.
     * Keys and values pair up the same way as in the distraction map.
     */
    public Map<String, String> createDrowsinessMaker(Context context) {
        Map<String, String> strings = new HashMap<>();

        strings.put("recommendation_yawning_detected_title", context.getString(R.string.recommendation_yawning_detected_title));
        strings.put("recommendation_drowsiness_detected_title1", context.getString(R.string.recommendation_drowsiness_detected_title1));
        strings.put("recommendation_drowsiness_detected_title2", context.getString(R.string.recommendation_drowsiness_detected_title2));

        strings.put("recommendation_increase_volume_radio_music", context.getString(R.string.recommendation_increase_volume_radio_music));
        strings.put("recommendation_cool_car_interior", context.getString(R.string.recommendation_cool_car_interior));
        strings.put("recommendation_sing_to_yourself", context.getString(R.string.recommendation_sing_to_yourself));
        strings.put("recommendation_talk_to_passengers", context.getString(R.string.recommendation_talk_to_passengers));
        strings.put("recommendation_adjust_cabin_light", context.getString(R.string.recommendation_adjust_cabin_light));

        return strings;
    }

    /**
     * Returns nine entries: five detection titles and four camera calibration directions, which
     * are left, right, up and bottom.
     */
    public Map<String, String> createOtherStringsMaker(Context context) {
        Map<String, String> strings = new HashMap<>();

        strings.put("recommendation_belt_not_fasten_detected_title1", context.getString(R.string.recommendation_belt_not_fasten_detected_title1));
        strings.put("recommendation_camera_sabotage_detected_title1", context.getString(R.string.recommendation_camera_sabotage_detected_title1));
        strings.put("recommendation_cell_phone_detected_title1", context.getString(R.string.recommendation_cell_phone_detected_title1));
        strings.put("recommendation_eating_detected_title1", context.getString(R.string.recommendation_eating_detected_title1));
        strings.put("recommendation_smoking_detected_title1", context.getString(R.string.recommendation_smoking_detected_title1));

        strings.put("recommendation_calibrate_camera_move_left", context.getString(R.string.recommendation_calibrate_camera_move_left));
        strings.put("recommendation_calibrate_camera_move_right", context.getString(R.string.recommendation_calibrate_camera_move_right));
        strings.put("recommendation_calibrate_camera_move_up", context.getString(R.string.recommendation_calibrate_camera_move_up));
        strings.put("recommendation_calibrate_camera_move_bottom", context.getString(R.string.recommendation_calibrate_camera_move_bottom));

        return strings;
    }
}
