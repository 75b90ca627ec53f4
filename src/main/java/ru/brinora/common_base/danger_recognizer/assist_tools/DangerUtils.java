/*
 * Condenses the frames of one logged event into a JSON object of diagnostic figures. A single pass
 * over the event's frame parameters counts detected features and danger signals, sums angle, eye,
 * smile and yawn values, and feeds per-frame timing into the two processing-time helpers.
 * Afterwards the sums become averages over the frames that supplied them, and everything is
 * written to a reusable map serialized with Gson. The helpers, the map, the Gson instance and the
 * speed checker are fields kept across calls, and each call resets or clears what it accumulates
 * before filling it.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.brinora.common_base.core.dangerstatecore.SpeedInterceptor;
import ru.brinora.common_base.core.models.PureEventParams;
import ru.brinora.common_base.core.models.TimeLogEvent;
import ru.brinora.common_base.danger_recognizer.distraction.PureDistraction;
import ru.brinora.common_base.danger_recognizer.drowsiness.PureDrowsiness;
import ru.brinora.common_base.db.CalcAvgProcessingTime;
import ru.brinora.common_base.models.DangerState;
import ru.brinora.common_base.utils.ContextUtilsKt;

public final class DangerUtils {

    /**
     * Timing helpers kept for the instance's lifetime and reused by every call.
     */
    private final CalcProcessingTime generalCalcProcessingTime = new CalcProcessingTime();
    private final CalcAvgProcessingTime neuralNetwork = new CalcAvgProcessingTime();
    private final Gson gson = new Gson();
    /**
     * Output buffer reused by every call; it is cleared just before the summary is built, so a
     * returned string holds only the current event's keys.
     */
    private final Map<String, Object> tempMap = new HashMap<>();
    private final SpeedInterceptor speedInterceptor = new SpeedInterceptor();

    /**
     * Every average computed here divides by the number of frames that contributed to its sum, not
     * by the frame total.
     */
    public String getCriticalParamsCausedStr(TimeLogEvent event) {
        List<PureEventParams> pureEventParamIntermediates = event.getEventParams();

        if (pureEventParamIntermediates.isEmpty()) {
            return "{}";
        }

        // Resetting only happens after the empty check, so an empty event returns "{}" without
        // touching the helpers' previous totals.
        neuralNetwork.reset();
        generalCalcProcessingTime.reset();

        float opYawning = 0;
        int eatingCount = 0;
        int smokingCount = 0;
        int cellphoneCount = 0;
        int beltBehindBackCount = 0;
        int beltNotFastenCount = 0;
        int eyesCount = 0;
        int faceCount = 0;
        int speedCount = 0;
        int smilingCount = 0;
        int yawnDangerCount = 0;
        int headPoseCount = 0;
        int mouthCount = 0;
        int calibrateFaceCount = 0;
        int sabotageCount = 0;
        int cameraOffCount = 0;
        int yawningCount = 0;
        int landmarksCount = 0;
        int distractionNoFaceCount = 0;
        int distractionNoAttentionCount = 0;
        int skippedCount = 0;
        int dangerCount = 0;
        int drowCount = 0;
        float calibratedSmile = 0;
        float smileRaw = 0;
        float avgSpeed = 0;
        float openEyeRatioCount = 0;
        float avgYawDist = 0;
        float avgCalibratedYawDist = 0;
        float avgPitchDist = 0;
        float avgCalibratedPitchDist = 0;
        float perclosCount = 0;
        long maxFaceProcessingTime = 0;
        long duration = 0;
        // Starts at Long.MAX_VALUE so the first frame's time always replaces it; min and max cover
        // every frame, whether or not it had a face.
        long minFaceProcessingTime = Long.MAX_VALUE;

        if (!event.getEventParams().isEmpty()) {
            final PureEventParams startEvent = event.getStartEvent();
            final PureEventParams endEvent = event.getEndEvent();

            if (startEvent != null && endEvent != null) {
                // Absolute difference, so duration is non-negative even if the end timestamp
                // precedes the start; it stays 0 when either endpoint is null, which later
                // suppresses state_fps.
                duration = Math.abs(endEvent.getEventTimeOccurredMs() - startEvent.getEventTimeOccurredMs());
            }
        }

        for (PureEventParams pureEventParamIntermediate : pureEventParamIntermediates) {

            if (pureEventParamIntermediate.hasDangerEventSignal()) {
                dangerCount++;
            }

            final boolean hasFace = pureEventParamIntermediate.getHasFace();
            final boolean hasFaceAndLandmarks = pureEventParamIntermediate.getHasFaceAndLandmarks();
            final boolean hasEyes = pureEventParamIntermediate.getHasEyes();
            final boolean hasPose = pureEventParamIntermediate.getHasPose();
            final boolean hasMouth = pureEventParamIntermediate.getHasMouth();

            if (hasFace) {
                faceCount++;
            }

            if (hasFaceAndLandmarks) {
                landmarksCount++;
            }

            if (hasEyes) {
                eyesCount++;
            }

            if (hasPose) {
                headPoseCount++;
            }

            if (hasMouth) {
                mouthCount++;
            }

            if (pureEventParamIntermediate.getFrameStatus().isSkipped()) {
                skippedCount++;
            }

            // Only frames with a geocode location count toward speed; e.g. two located frames at
            // 40 and 60 km/h plus one without location give speed_avg 50.
            if (pureEventParamIntermediate.getGeocodeLocation() != null) {
                avgSpeed += pureEventParamIntermediate.getSpeedKphOrZero();
                speedCount += 1;
            }

            generalCalcProcessingTime.putParams(pureEventParamIntermediate);

            maxFaceProcessingTime = Math.max(maxFaceProcessingTime, pureEventParamIntermediate.getEventProcessingTimeMs());
            minFaceProcessingTime = Math.min(minFaceProcessingTime, pureEventParamIntermediate.getEventProcessingTimeMs());

            final PureDrowsiness pureDrowsiness = pureEventParamIntermediate.getPureDrowsiness();

            // Compared by reference with the shared EMPTY instance; frames carrying it add nothing
            // to the PERCLOS, eye or smile sums.
            if (pureDrowsiness != PureDrowsiness.Companion.getEMPTY()) {
                perclosCount += pureDrowsiness.getPerclosRawValue();
                openEyeRatioCount += pureDrowsiness.getState().getAvgEyeProbability();
                calibratedSmile += pureDrowsiness.getSmileWidthParameter().getCalibratedSmileWidth();
                smileRaw += pureDrowsiness.getSmileWidthParameter().getSmileWidthRaw();

                if (pureDrowsiness.isSmiling()) {
                    smilingCount += 1;
                }
            }

            // opYawning counts frames whose yawning result is detected, out of frames with a
            // non-empty result; e.g. 3 detected out of 4 gives mouth_open_ratio 0.75.
            if (!pureEventParamIntermediate.getPureYawning().isEmpty()) {
                opYawning += pureEventParamIntermediate.getPureYawning().isDetected() ? 1.0f : 0.0f;
                yawningCount++;
            }

            // Each danger signal is tested separately, so one frame can raise several of these
            // counters in the same iteration.
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.CALIBRATE_FACE)) {
                calibrateFaceCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.CAMERA_SABOTAGE)) {
                sabotageCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.CAMERA_OFF)) {
                cameraOffCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.YAWNING)) {
                yawnDangerCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.DROWSINESS)) {
                drowCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.DISTRACTION_NO_FACE)) {
                distractionNoFaceCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.DISTRACTION_NO_ATTENTION)) {
                distractionNoAttentionCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.BELT_NOT_FASTEN)) {
                beltNotFastenCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.BELT_BEHIND_BACK)) {
                beltBehindBackCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.CELLPHONE_USE)) {
                cellphoneCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.EATING)) {
                eatingCount++;
            }
            if (pureEventParamIntermediate.hasDangerEventSignal(DangerState.SMOKING)) {
                smokingCount++;
            }

            // Angles are summed only for frames with a head pose, matching the headPoseCount
            // divisor used later.
            if (hasPose) {
                final PureDistraction pureDistraction = pureEventParamIntermediate.getPureDistraction();
                avgYawDist += pureDistraction.getYawHead().getAngleHead().getDetectedAngleValue();
                avgCalibratedYawDist += pureDistraction.getYawHead().getAngleHead().getCalibratedAngle();
                avgPitchDist += pureDistraction.getPitchHead().getAngleHead().getDetectedAngleValue();
                avgCalibratedPitchDist += pureDistraction.getPitchHead().getAngleHead().getCalibratedAngle();
            }
            // Called for every frame; the belt model statistics written below come only from these
            // calls.
            neuralNetwork.putModel(pureEventParamIntermediate.getPureBeltNotFasten().getBeltModel());
        }

        tempMap.clear();

        if (headPoseCount > 0) {
            final float avgY = ContextUtilsKt.to2DecF(avgYawDist / headPoseCount);
            final float avgCY = ContextUtilsKt.to2DecF(avgCalibratedYawDist / headPoseCount);
            final float avgP = ContextUtilsKt.to2DecF(avgPitchDist / headPoseCount);
            final float avgCP = ContextUtilsKt.to2DecF(avgCalibratedPitchDist / headPoseCount);

            tempMap.put("angle_yaw(avg)", avgY);
            tempMap.put("angle_yaw_calibrated(avg)", avgCY);
            tempMap.put("angle_pitch(avg)", avgP);
            tempMap.put("angle_pitch_calibrated(avg)", avgCP);
        }

        // The eye and PERCLOS sums were gathered from frames with a non-EMPTY drowsiness result
        // but are divided by eyesCount, the number of frames flagged with eyes.
        if (eyesCount > 0) {
            final float avgOpenEyeRatio = ContextUtilsKt.to2DecF(openEyeRatioCount / eyesCount);
            tempMap.put("open_eye_ratio(avg)", avgOpenEyeRatio);
            final float avgPerclos = ContextUtilsKt.to2DecF(perclosCount / eyesCount);
            tempMap.put("perclos(avg):", avgPerclos);
        }

        if (mouthCount > 0) {
            final float avgCalSmile = ContextUtilsKt.to2DecF(calibratedSmile / mouthCount);
            tempMap.put("calibrated_smile_width(avg)", avgCalSmile);
            final float avgRawSmile = ContextUtilsKt.to2DecF(smileRaw / mouthCount);
            tempMap.put("smile_width_raw(avg)", avgRawSmile);

            // The smiling count is reported only when mouth data exists and at least one frame was
            // smiling.
            if (smilingCount > 0) {
                tempMap.put("smiling:", smilingCount);
            }
        }

        if (yawningCount > 0) {
            final float avgOpYawning = ContextUtilsKt.to2DecF(opYawning / yawningCount);
            tempMap.put("mouth_open_ratio(avg):", avgOpYawning);
        }

        final long averageProcessingTime = generalCalcProcessingTime.getAverageProcessingTime();

        // These five keys are written for every non-empty event, as are the speed flags and count_
        // keys below.
        tempMap.put("frame_avg_time", averageProcessingTime);
        tempMap.put("frame_total", pureEventParamIntermediates.size());
        tempMap.put("frame_danger", dangerCount);
        tempMap.put("frame_skipped", skippedCount);
        tempMap.put("state_duration_ms", duration);

        if (pureEventParamIntermediates.size() > 1) {
            if (duration > 0) {
                // Frames mark n-1 intervals across the duration; e.g. 11 frames over 2000 ms give
                // 10 / 2.0 = 5.0 fps. Both guards keep the divisor and the interval count above
                // zero.
                final float mean_state_fps = (pureEventParamIntermediates.size() - 1) / ((float) duration / 1000F);
                tempMap.put("state_fps", mean_state_fps);
            }
        }

        if (speedCount > 0) {
            // Written as the raw quotient, not passed through to2DecF like the averages above.
            tempMap.put("speed_avg", avgSpeed / speedCount);
        }

        // Both speed checks receive the same argument 20 and the full frame list.
        final boolean speedAboveOnAverage = speedInterceptor.isSpeedAboveOnAverage(20, pureEventParamIntermediates);
        tempMap.put("speed_above_avg", speedAboveOnAverage);

        final boolean detectDangerSpeed = speedInterceptor.detectDangerSpeed(20, pureEventParamIntermediates);
        tempMap.put("speed_satisfy_detect", detectDangerSpeed);

        tempMap.put("count_face", faceCount);
        tempMap.put("count_landmarks_base", landmarksCount);
        tempMap.put("count_eyes", eyesCount);
        tempMap.put("count_head_pose", headPoseCount);
        tempMap.put("count_mouth", mouthCount);
        tempMap.put("count_drowsiness", drowCount);
        tempMap.put("count_yawn", yawnDangerCount);
        tempMap.put("count_distraction_no_face", distractionNoFaceCount);
        tempMap.put("count_distraction_no_attention", distractionNoAttentionCount);
        tempMap.put("count_sabotage", sabotageCount);
        tempMap.put("count_sabotage_cameraoff", cameraOffCount);
        tempMap.put("count_calibrate_face", calibrateFaceCount);
        tempMap.put("count_belt_notfasten", beltNotFastenCount);
        tempMap.put("count_beltback", beltBehindBackCount);
        tempMap.put("count_phone", cellphoneCount);
        tempMap.put("count_eating", eatingCount);
        tempMap.put("count_smoking", smokingCount);

        // These keys only appear when some frame had a face, though the values span all frames.
        if (faceCount > 0) {
            tempMap.put("max_face_processTime", maxFaceProcessingTime);
            tempMap.put("min_face_processTime", minFaceProcessingTime);
        }

        tempMap.put("belt_model_events", neuralNetwork.getDangerEvents());

        // Detail, average and total belt-model timings are added only when the helper reports at
        // least one danger event; belt_model_events itself is always written.
        if (neuralNetwork.getDangerEvents() > 0) {
            tempMap.put("belt_model_details", neuralNetwork.getStat());
            tempMap.put("belt_model_avg_time", neuralNetwork.getAverageProcessingTime());
            tempMap.put("belt_model_total_time", neuralNetwork.getTotalDuration());
        }

        // Gson writes the map in HashMap iteration order, so key order in the JSON is not fixed
        // and readers must look keys up by name.
        return gson.toJson(tempMap);
    }
}
