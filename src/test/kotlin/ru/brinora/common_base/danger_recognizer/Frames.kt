/*
 * Builds PureEventParams from a Scene, the detector output of one camera frame. Frames makes a
 * CameraFrame stamped with the given time. It wraps one person with a face box, eye, mouth and
 * pose values and belt scores, or no person when face is false. It hands these to
 * DetectFaceMediatorJvm.createPureParams with a FacePureParamsMapper over the same prefs, then
 * attaches a fixed geolocation and sensor values built from the scene's lux. The low-light
 * threshold is read from prefs on each call, so later edits to it apply.
 */
package ru.brinora.common_base.danger_recognizer

import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.camera.entity.FaceEntity
import ru.brinora.common_base.camera.entity.Mouth
import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.camera.gms.PersonDetection
import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState
import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.models.sensors.LightSensorHolder
import ru.brinora.common_base.core.models.sensors.RotateSensorHolder
import ru.brinora.common_base.core.models.sensors.SensorData
import ru.brinora.common_base.core.models.sensors.SensorHolder
import ru.brinora.common_base.core.models.sensors.ShakeSensorHolder
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesOutput
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.common_base.engine.DetectFaceMediatorJvm
import ru.brinora.common_base.engine.FacePureParamsMapper
import ru.brinora.common_base.models.DetectResult
import ru.brinora.common_base.models.GeocodeLocation
import ru.brinora.common_base.models.SpeedEntity
import ru.brinora.nativewrapper.Rect
import ru.brinora.nativewrapper.ScoreMapContainer

/** What the detectors report for one frame; the defaults are an attentive, belted driver. */
data class Scene(
    val face: Boolean = true,
    val eyeOpen: Float = 0.95f,
    val yaw: Float = 0f,
    val mouthOpen: Float = 0.1f,
    val belt: Map<BeltState, Float> = mapOf(BeltState.FASTEN_FRONT to 0.9f),
    val lux: Float = 100f,
)

/** Builds params the way DetectFaceMediatorJvm and the camera engine's sensor interceptor do. */
internal class Frames(private val prefs: IPreferenceManager) {
    private val mapper = FacePureParamsMapper(prefs)

    fun params(scene: Scene, time: Long = System.currentTimeMillis()): PureEventParams {
        val frame = CameraFrame.Builder().setImage(Any()).setTimestampMillis(time).build()
        // With face false the detection holds no person at all, not a person without a face.
        val people = if (!scene.face) listOf<PersonEntity>() else listOf(
            PersonEntity(
                frame.metadata,
                FaceEntity(
                    FaceAlgorithm.ULTRAFACE, Rect(100, 100, 200, 200), 0.9f,
                    eyes = EyesOutput.createFrom2Confs(scene.eyeOpen, scene.eyeOpen),
                    mouth = Mouth(scene.mouthOpen), pose = EulerPose(yaw = scene.yaw)
                ),
                beltModel = SeatBeltModelBase.create(scoreMap = scene.belt.entries.associate {
                    it.key.state to ScoreMapContainer.ScoreDetection(it.value, Rect(0, 0, 10, 10))
                })
            )
        )
        val params = DetectFaceMediatorJvm.createPureParams(PersonDetection(DetectResult(people), frame), mapper)
        // A fixed position, speed of 60 and 8 satellites, stamped with the frame time.
        params.setGeoData(GeocodeLocation(55.0, 37.0, 0.0, 5f, SpeedEntity.createSpeedKmh(60f), time, 8, ""))
        // One zeroed three-value reading, timed with the frame, fills every SensorData slot.
        val data = SensorData(FloatArray(3), time)
        params.setSensorValues(
            SensorHolder(
                RotateSensorHolder(), LightSensorHolder(false, scene.lux), data, ShakeSensorHolder(false, 0f),
                data, null, data, null, data, null, data
            ),
            prefs.recognizePrefs.detectorLowLightThreshold.toFloat()
        )
        return params
    }
}
