/*
 * Flattens each recognition frame (PureEventParams) into one PureStatItem and batch-stores the
 * items through DriveSafelyDbController. The item holds GPS, sensor, light, head-angle,
 * drowsiness, belt, camera-sabotage, face and landmark data. addEvent reads phone info once per
 * batch and shares it across every item. createFullItem does the per-event work: it reads nested
 * models, substitutes 0, "" or "N/A" for optional parts, and stringifies arrays and face parts.
 * One instance, bound to the application context, is reached through getInstance.
 */
package ru.brinora.drivesafe.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.brinora.common_android.utils.AndroidUtils;
import ru.brinora.common_android.utils.AppVersionUtils;
import ru.brinora.common_base.camera.entity.EulerPose;
import ru.brinora.common_base.camera.entity.FaceEntity;
import ru.brinora.common_base.camera.entity.ForeHead;
import ru.brinora.common_base.camera.entity.Mouth;
import ru.brinora.common_base.camera.entity.PersonEntity;
import ru.brinora.common_base.core.dangerstatecore.rules.PitchHeadRule;
import ru.brinora.common_base.core.dangerstatecore.rules.YawHeadRule;
import ru.brinora.common_base.core.models.PureEventParams;
import ru.brinora.common_base.core.models.sensors.SensorData;
import ru.brinora.common_base.core.models.sensors.SensorHolder;
import ru.brinora.common_base.danger_recognizer.distraction.HeadDistractionState;
import ru.brinora.common_base.danger_recognizer.distraction.PureDistraction;
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesOutput;
import ru.brinora.common_base.danger_recognizer.drowsiness.HeadDrowsinessState;
import ru.brinora.common_base.danger_recognizer.drowsiness.PureDrowsiness;
import ru.brinora.common_base.models.GeocodeLocation;
import ru.brinora.common_base.models.LatLng;
import ru.brinora.common_base.utils.ContextUtilsKt;
import ru.brinora.drivesafe.ui.activities.TrackerApp;
import ru.brinora.drivesafe.utils.DeviceUuidFactory;
import ru.brinora.drivesafe.utils.PhoneStateResolver;
import ru.brinora.nativewrapper.Point;

@SuppressWarnings("unchecked")
public final class DbPureStatEventLogInteractor {


    /**
     * Used for the power-connected check and for the device UUID in every item.
     */
    private final Context context;

    private static class LoggerHolder {
        static final DbPureStatEventLogInteractor HOLDER_INSTANCE = new DbPureStatEventLogInteractor(TrackerApp.getInstance());
    }

    public static DbPureStatEventLogInteractor getInstance() {
        return LoggerHolder.HOLDER_INSTANCE;
    }
    private final PhoneStateResolver phoneStateResolver;
    private DbPureStatEventLogInteractor(Context context) {
        this.context = context;
        phoneStateResolver = new PhoneStateResolver(context);
    }

    /**
     * Linear-acceleration magnitude must be strictly above this to count as accelerating.
     */
    private static final float ACCELERATION_THRESHOLD = 0.5f;

    /**
     * Euclidean norm of the first three sensor values, so the array needs at least three entries.
     * For example, (0.3, 0.4, 0) gives 0.5, which is not above the threshold and is therefore not
     * accelerating.
     */
    private static double getMagnitude(SensorData accelData) {
        float x = accelData.getValues()[0];
        float y = accelData.getValues()[1];
        float z = accelData.getValues()[2];
        return Math.sqrt(x * x + y * y + z * z);
    }

    private boolean isAccelerating(SensorData event) {
        return getMagnitude(event) > ACCELERATION_THRESHOLD;
    }

    /**
     * Only the detector image size, the location and its parts, the mouth, eyes, forehead, face
     * pose and the three uncalibrated sensor readings are null-checked. The person, image
     * settings, sensor holder and its light, rotation, linear, accelerometer, gyroscope,
     * magnetometer and gravity data must be present, as must the distraction, drowsiness, belt,
     * camera-sabotage and face-area models. Otherwise the call throws.
     */
    private PureStatItem createFullItem(PureEventParams event, Map<String, Object> phoneInfo) {

        long stopRecognizeTimestamp = event.getEventProcessingTimeMs();

        PersonEntity person = event.getPersonEntity();
        long imageTimestamp = person.getRecognizeImageTimestampMs();
        String detectorImageSize = person.getDetectorImageSize() == null ? "" : person.getDetectorImageSize().toString();

        Map<String, Object> tagMap = new HashMap<>();

        // The belt hash tags go in first, and person tags are copied over them afterwards. A
        // person tag with the same key therefore replaces the hash value.
        tagMap.put("belt_weights_sha1", AppVersionUtils.beltWeightsSha1);
        tagMap.put("belt_cfg_sha1", AppVersionUtils.beltConfigSha1);
        final Map<String, Object> personTags = new HashMap<>(person.getTagMap());
        for (Map.Entry<String, Object> stringObjectEntry : personTags.entrySet()) {
            tagMap.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
        }

        float estimatedCameraExposure = person.getImageSettings().getImageExposure().getEstimatedExposure();

        long eventTimestamp = event.getEventTimeOccurredMs();

        SensorHolder sensorHolder = event.getSensorHolder();
        // The cast truncates the lux value, so 12.9 is stored as 12.
        int lightLux = (int) sensorHolder.getLight().getLux();
        String lightValueStdState = sensorHolder.getLight().isDark() ? "Dark" : "Bright";
        String deviceOrientation = sensorHolder.getRotateSensorHolder().getEuler().getShortStr();

        GeocodeLocation geocodeLocation = event.getGeocodeLocation();
        LatLng eventLocLatLng = geocodeLocation == null ? null : geocodeLocation.getCoordinates();
        double lat = eventLocLatLng == null ? 0 : eventLocLatLng.getLat();
        double lon = eventLocLatLng == null ? 0 : eventLocLatLng.getLng();
        double alt = geocodeLocation == null ? 0 : geocodeLocation.getAlt();
        float gpsAccuracy = geocodeLocation == null ? 0 : geocodeLocation.getPositionAccuracy();
        int satelliteCount = geocodeLocation == null ? 0 : geocodeLocation.getSatelliteCount();
        long gpsTimestamp = geocodeLocation == null ? 0 : geocodeLocation.getTimeMs();
        // The address becomes "N/A" when there is no location or no address, while the numeric GPS
        // fields fall back to 0.
        String address = geocodeLocation == null || geocodeLocation.getAddress() == null ? "N/A" : geocodeLocation.getAddress();

        boolean isDeviceCharging = AndroidUtils.isPowerConnected(context);

        PureDistraction pureDistraction = event.getPureDistraction();
        HeadDistractionState yawHead = pureDistraction.getYawHead();
        // The danger flags come from evaluating the rule on the whole event. The stored angle and
        // calibrated value are read separately from the yaw state, and the same split is used for
        // pitch below.
        boolean isYawDanger = YawHeadRule.INSTANCE.isDetectDanger(event);
        float yawMax = yawHead.getAngleHead().getDetectedAngleValue();
        float yawThreshold = yawHead.getAngleHead().getCalibratedAngle();

        HeadDistractionState pitchHead = pureDistraction.getPitchHead();
        boolean isPitchDanger = PitchHeadRule.INSTANCE.isDetectDanger(event);
        float pitchMax = pitchHead.getAngleHead().getDetectedAngleValue();
        float pitchThreshold = pitchHead.getAngleHead().getCalibratedAngle();

        PureDrowsiness pureDrowsiness = event.getPureDrowsiness();
        float perclosRaw = pureDrowsiness.getPerclosRawValue();
        HeadDrowsinessState eyesState = pureDrowsiness.getState();
        float leftClosedProb = eyesState.getLeftEyeProb();
        float rightClosedProb = eyesState.getRightEyeProb();

        int maxConfidenceState = event.getPureBeltNotFasten().getBeltModel().getMaxConfidenceState().getState();

        int cameraSabotageState = event.getPureCameraSabotage().getState().getState();

        FaceEntity face = person.getFace();
        float smileWidthCalibrated = event.getPureDrowsiness().getSmileWidthParameter().getCalibratedSmileWidth();
        float smileWidthRaw = event.getPureDrowsiness().getSmileWidthParameter().getSmileWidthRaw();
        boolean isSmiling = event.getPureDrowsiness().isSmiling();
        // A face without a mouth stores an open ratio of 0.
        float mouthRatio = face.getMouth() == null ? 0 : face.getMouth().getOpenRatio();

        Map<String, Object> beltStatMap = event.getPureBeltNotFasten().getBeltModel().getSendStatMap();

        float shakeMax = sensorHolder.getShake().getGForce();

        SensorData linearEvent = sensorHolder.getLinearAcceleration();

        //Acceleration events processing
        boolean isAccelerating = isAccelerating(linearEvent);
        // isAccelerating compared the unrounded magnitude, while the stored value is passed
        // through to2DecF first. A near-threshold value can therefore be flagged true yet print
        // the same as the threshold.
        float magnitude = ContextUtilsKt.to2DecF((float) getMagnitude(linearEvent));

        SensorData accelRawEvent = sensorHolder.getAccelerometerData();
        SensorData gyroRawEvent = sensorHolder.getGyroscopeData();
        SensorData magnetRawEvent = sensorHolder.getMagnetometerData();

        // Arrays.toString gives "[x, y, z]" with comma-space separators, unlike the comma-only
        // lists built in this package's other interactor.
        String accelRawStr = Arrays.toString(accelRawEvent.getValues());
        String gyroStr = Arrays.toString(gyroRawEvent.getValues());
        String magnetStr = Arrays.toString(magnetRawEvent.getValues());

        // Raw sensor data may be missing, stored as empty strings then
        SensorData accelRawData = sensorHolder.getAccelerometerRawData();
        SensorData gyroscopeRawData = sensorHolder.getGyroscopeRawData();
        SensorData magnetometerRawData = sensorHolder.getMagnetometerRawData();
        String accelRawUncalibratedStr = accelRawData == null ? "" : Arrays.toString(accelRawData.getValues());
        String gyroscopeRawUncalibratedStr = gyroscopeRawData == null ? "" : Arrays.toString(gyroscopeRawData.getValues());
        String magnetometerRawStr = magnetometerRawData == null ? "" : Arrays.toString(magnetometerRawData.getValues());

        // Gravity values are kept as a float array, while the other sensor readings are stored as
        // strings.
        float[] gravityEventValues = sensorHolder.getGravityData().getValues();

        // Speed in kph and raw speed both fall back to 0 when there is no location or no speed
        // entity.
        float speedKph = geocodeLocation == null || geocodeLocation.getSpeedEntity() == null ? 0 : geocodeLocation.getSpeedEntity().getSpeedKph();
        float speedRaw = geocodeLocation == null || geocodeLocation.getSpeedEntity() == null ? 0 : geocodeLocation.getSpeedEntity().getSpeedRaw();

        String deviceUuid = DeviceUuidFactory.getDeviceUuidFactory(context);

        EyesOutput eyesOutput = face.getEyes();
        ForeHead foreHead = face.getForeHead();
        Mouth mouth = face.getMouth();
        String faceAreaStr = face.getFaceArea().toString();
        // Optional face parts are stored as "" when absent. The face area has no such check and
        // must be present.
        String eyesOutputStr = eyesOutput == null ? "" : eyesOutput.toString();
        String mouthOutputStr = mouth == null ? "" : mouth.toString();
        String foreheadOutputStr = foreHead == null ? "" : foreHead.toString();

        EulerPose facePose = person.getFace().getPose();
        String facePoseStr= facePose!=null ? facePose.toString() : "";

        // Landmarks are written as "x,y;" per point inside brackets, keeping a trailing semicolon.
        // Two points give "[x1,y1;x2,y2;]", and a person without landmarks keeps "[]".
        String faceLandmarksStr = "[]";
        if(person.hasLandmarks()) {
            StringBuilder faceLandmarksIncluded = new StringBuilder("[");
            for (Point p : person.getFace().getFaceLandmarkPoints()) {
                faceLandmarksIncluded.append(p.x);
                faceLandmarksIncluded.append(",");
                faceLandmarksIncluded.append(p.y);
                faceLandmarksIncluded.append(";");
            }
            faceLandmarksIncluded.append("]");
            faceLandmarksStr = faceLandmarksIncluded.toString();
        }

        // Arguments are positional and many neighbours share a type (floats, strings), so a
        // swapped pair still compiles. The order must match the PureStatItem constructor exactly.
        PureStatItem item = new PureStatItem( eventTimestamp, event.getTripTimeStart(), lat, lon, alt, gpsAccuracy, satelliteCount, gpsTimestamp, address, speedKph,
                speedRaw, accelRawStr, accelRawUncalibratedStr, gyroStr, gyroscopeRawUncalibratedStr,
                magnetStr, magnetometerRawStr, gravityEventValues, shakeMax,
                magnitude, linearEvent.getSensorValuesStr(), isAccelerating,
                deviceOrientation, lightLux, lightValueStdState,
                stopRecognizeTimestamp, imageTimestamp, detectorImageSize, estimatedCameraExposure, phoneInfo,
                isDeviceCharging, isYawDanger, yawMax, yawThreshold,isPitchDanger,
                pitchMax, pitchThreshold,perclosRaw ,leftClosedProb ,rightClosedProb, maxConfidenceState, cameraSabotageState, smileWidthCalibrated, smileWidthRaw, isSmiling,
                mouthRatio, beltStatMap, faceAreaStr, facePoseStr, eyesOutputStr, mouthOutputStr, foreheadOutputStr, faceLandmarksStr,person.getPulse(),event.getGuid(),deviceUuid,tagMap);

        return item;
    }


    /**
     * Builds every item before one addStatEvent call, so an exception on any event stores nothing
     * from the batch. An empty list passes an empty list on.
     */
    public void addEvent(List<PureEventParams> eventList) {
        List<PureStatItem> dbItems = new ArrayList<>();
        final Map<String, Object> phoneInfo = phoneStateResolver.getPhoneInfo();
        for (PureEventParams event : eventList) {
            PureStatItem dbItem = createFullItem(event, phoneInfo);
            dbItems.add(dbItem);
        }
        DriveSafelyDbController.INSTANCE.addStatEvent(dbItems);
    }

}
