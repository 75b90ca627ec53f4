/*
 * Contract for turning a person detection and a frame status into PureEventParams. It comes in two
 * forms: one takes an explicit event time, and the other leaves the choice of time to the
 * implementation.
 */
package ru.brinora.common_base.engine

import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.core.models.FrameStatus
import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.models.Detection

interface FacePureParamsMapperImpl {
    fun createDetectedParamsEvent(
        cameraMetaData: CameraFrame.Metadata,
        entity: Detection<PersonEntity>,
        timeOccurred: Long,
        frameStatus: FrameStatus
    ): PureEventParams

    fun createDetectedParamsEvent(
        cameraMetaData: CameraFrame.Metadata,
        entity: Detection<PersonEntity>,
        frameStatus: FrameStatus
    ): PureEventParams
}
