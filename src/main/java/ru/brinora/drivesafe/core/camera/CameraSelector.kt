/*
 * Lists the device's cameras by lens facing and resolves a camera chosen in debug settings, both
 * through the platform CameraManager unwrapped from CameraManagerCompat. getCompatibleCameras
 * keeps only back and front lenses, sorted by id. findSelectedCameraType looks up the single id
 * stored in debug preferences.
 */
package ru.brinora.drivesafe.core.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager

object CameraSelector {
    enum class CameraType {
        BACK, FRONT
    }

    /**
     * cameraApi2 defaults to true, and neither function here sets it to anything else.
     */
    class CameraInfo(
        val cameraType: CameraType,
        val cameraId: String,
        val cameraApi2: Boolean = true
    )

    /**
     * Связывае тип камеры и их id
     */
    fun getCompatibleCameras(ctx: Context): List<CameraInfo> {
        val manager = CameraManagerCompat.from(ctx).unwrap()

        return manager.cameraIdList
            .mapNotNullTo(mutableSetOf()) { cameraId ->
                val characteristics = manager.getCameraCharacteristics(cameraId)

                // Lenses that are neither back nor front, or that report no facing, map to null
                // and are dropped by mapNotNullTo.
                when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
                    CameraCharacteristics.LENS_FACING_BACK -> CameraInfo(
                        CameraType.BACK,
                        cameraId
                    )
                    CameraCharacteristics.LENS_FACING_FRONT -> CameraInfo(
                        CameraType.FRONT,
                        cameraId
                    )

                    else -> null
                }
            }
            .toMutableList()
            .apply {
                // Ids compare as strings, so "10" sorts before "2".
                sortWith { info1, info2 ->
                    compareValues(info1.cameraId, info2.cameraId)
                }
            }
    }

    /**
     * Находит тип камеры для дебага(для тестов)
     */
    fun findSelectedCameraType(context: Context): CameraInfo? {
        val cameraIdFromPrefs = AndroidToolkitPreferenceManager(context).debugPrefs.mainFacingCamera

        // "-1" in the debug preference means no camera is chosen; an id that is not in
        // cameraIdList also yields null below.
        if (cameraIdFromPrefs == "-1") return null

        val manager = CameraManagerCompat.from(context).unwrap()

        return manager.cameraIdList.firstOrNull { cameraId ->
            cameraId == cameraIdFromPrefs
        }?.let { cameraId ->
            val characteristics = manager.getCameraCharacteristics(cameraId)

            val isBackFacing =
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            // Any facing other than back, including external, is reported as FRONT.
            val facing = if (isBackFacing) CameraType.BACK else CameraType.FRONT

            CameraInfo(facing, cameraId)
        }
    }
}
