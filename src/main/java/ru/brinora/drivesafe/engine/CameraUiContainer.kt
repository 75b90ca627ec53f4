/*
 * Groups the main camera layout, an optional secondary layout and the graphic overlay so they are
 * passed around as one value.
 */
package ru.brinora.drivesafe.engine

import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.drivesafe.core.camera.gms.CrossPlatformCameraLayout

class CameraUiContainer(
    val platformCameraLayoutMain: CrossPlatformCameraLayout,
    val platformCameraLayoutSecondary: CrossPlatformCameraLayout?,
    val graphicOverlay: CameraGraphicOverlay
)
