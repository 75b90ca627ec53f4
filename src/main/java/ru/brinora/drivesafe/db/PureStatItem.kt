/*
 * Record of one snapshot of sensor and driver-monitoring readings: location, motion sensors,
 * light, camera timing, head pose, eyes, mouth, seat belt and heart rate, together with the device
 * and its tags.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.dto.Exclude

/**
 * dateTime, deviceUuid and tag are passed up to BaseStatItem; all other readings are plain fields
 * here, and many sensor values are stored as preformatted strings rather than numbers.
 */
class PureStatItem(
    override val dateTime: Long,
    val dateTimeStart: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val locationAccuracy: Double,
    val satelliteCount: Int,
    val gpsTimeFix: Long,
    val geoAddress: String,
    val speed: Float,
    val speedRaw: Float,
    val accelerometer: String,
    val accelerometerRaw: String,
    val gyroscope: String,
    val gyroscopeRaw: String,
    val magnetometer: String,
    val magnetometerRaw: String,
    val gravity: FloatArray,
    val gForce: Float,
    val acceleration: Float,
    val accelerationXYZ: String,
    val isAccelerating: Boolean,
    val eulerAngleRotatePhone: String,
    val lightLevel: Int,
    val illuminance: String,
    val eventProcessingTime: Long,
    val imageTimeProcess: Long,
    val imageSizeProcess: String,
    val imageExposure: Float,
    val deviceInfo: Map<String, Any>,
    val isDeviceCharging: Boolean,
    val isHeadRotatedYaw: Boolean,
    val headAngleYawRaw: Float,
    val calibratedHeadAngleYaw: Float,
    val isHeadRotatedPitch: Boolean,
    val headAnglePitchRaw: Float,
    val calibratedHeadAnglePitch: Float,
    val perclos: Float,
    val leftEyeOpennessProbability: Float,
    val rightEyeOpennessProbability: Float,
    val seatBeltState: Int,
    val cameraSabotage: Int,
    val calibratedMouthWidth: Float,
    val mouthWidthRaw: Float,
    val isSmiling: Boolean,
    val mouthOpenRatio: Float,
    val confidenceScoresNN: Map<String, Any>,
    var faceRect: String,
    val headPose: String,
    val faceEyes: String,
    val faceMouth: String,
    val faceForehead: String,
    val faceLandmarkPoints: String,
    val heartRate: Int,
    val guid: String,
    override val deviceUuid: String,
    override val tag: Map<String, Any>
) : BaseStatItem(dateTime, deviceUuid, tag) {

    // The row id sits outside the constructor, starts at 0 and is annotated @Exclude, so callers
    // never supply it when building an item.
    @Exclude
    var id: Long = 0L
}
