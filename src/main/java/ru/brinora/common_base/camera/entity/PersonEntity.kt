/*
 * Bundles one camera frame's metadata with its detected face and the per-frame outputs of other
 * recognizers: camera sabotage, seat belt, pulse and the eye-closure batch. Each of those outputs
 * defaults to an empty value, so a person can be built from metadata and face alone. scale,
 * imageSettings and pulse are mutable, as are the tag and danger-state maps, so later stages can
 * fill them in after construction. The companion's nullablePerson is one shared instance built
 * from empty metadata, no face algorithm and a default Rect.
 */
package ru.brinora.common_base.camera.entity

import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.dangerstatecore.EventResult
import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase
import ru.brinora.common_base.danger_recognizer.drowsiness.BatchOutput
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.common_base.danger_recognizer.pulse.PulseModelBase
import ru.brinora.common_base.danger_recognizer.sabotage.CameraSabotageState
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.ImageSettings
import ru.brinora.nativewrapper.Rect

data class PersonEntity(
        val frameMeta: CameraFrame.Metadata,
        val face: FaceEntity,
        val cameraSabotage: CameraSabotageState = CameraSabotageState.EMPTY,
        val beltModel: SeatBeltModelBase = SeatBeltModelBase.EMPTY,
        var scale: Float = 1.0f,
        var imageSettings: ImageSettings = emptyImageSettings,
        var pulse: Int = PulseModelBase.EMPTY.pulse,
        val eyeCloseBatch: BatchOutput = BatchOutput.EMPTY,
        val tagMap: MutableMap<String, Any> = mutableMapOf(),
        val dangerStateResult: MutableMap<DangerState, EventResult> = mutableMapOf()
) : EntityBase() {

    companion object {
        private val emptyImageSettings = ImageSettings.DEFAULT

        // Placeholder person with an empty face area
        @JvmStatic
        val nullablePerson = PersonEntity(CameraFrame.Metadata.EMPTY,
                FaceEntity(FaceAlgorithm.NONE, Rect()))
    }

    /**
     * True when the face has at least one landmark point.
     */
    fun hasLandmarks() = !face.faceLandmarkPoints.isEmpty()

    /**
     * True unless the face rectangle reports itself empty.
     */
    fun hasFace() = !face.faceArea.empty()

    @JvmOverloads
    fun getMetaText(entity: PersonEntity = this) = """
            ImageSizeOrigin: ${entity.frameSize}
            ImageScaledSize: ${entity.detectorImageSize ?: entity.frameSize}; scale: ${entity.scale}
            FaceRect: ${entity.face.faceArea}
            HeadPose: ${entity.face.pose ?: "N/A"}
            LandmarksSize: ${entity.face.faceLandmarkPoints.size}
            Eyes: ${if (entity.face.areEyesFound()) entity.face.eyes?.toString() else "N/A"}
            Mouth: ${entity.face.mouth ?: "N/A"}
            Time: ${entity.recognizeImageTimestampMs} ms"""
            .trimIndent()
}
