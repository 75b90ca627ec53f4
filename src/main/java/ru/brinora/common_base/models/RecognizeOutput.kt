/*
 * Bundles a camera frame with its person detection, which is null when none accompanies the frame.
 */
package ru.brinora.common_base.models

import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.common_base.camera.gms.PersonDetection

class RecognizeOutput(
    val cameraFrame: CameraFrame,
    val personDetection: PersonDetection<PersonEntity>?
)
