/*
 * Queries the device's cameras through both the deprecated android.hardware.Camera API and
 * camera2's CameraManager. The old-API helpers map between integer camera indices and facing
 * values, returning -1 when nothing fits. The list builders return CameraListItem entries headed
 * by a "-1" default entry and followed by cameras labelled by lens facing. The camera2 helpers
 * find the first front or rear camera id, and judge whether a requested camera type can run under
 * camera2 from its hardware level.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Build

import androidx.camera.camera2.internal.compat.CameraManagerCompat

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.drivesafe.ui.widgets.CameraListItem

object CameraHelper {

    /**
     * Scans indices in order and returns the first whose facing equals the requested value, or -1
     * when none matches or there are no cameras; one CameraInfo is reused for every query.
     */
    fun getIdForRequestedCameraByFacingOldApi(facing: Int): Int {
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()
        for (i in 0 until cameraCount) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == facing) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the facing of the camera at this index, or -1 when the index is at or past the
     * camera count.
     */
    fun getFacingByCameraIdOldApi(cameraId: Int): Int {
        val count = Camera.getNumberOfCameras()
        if (cameraId >= count) {
            return -1
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        return info.facing
    }

    /**
     * Returns the index unchanged when it is below the camera count, otherwise -1, the same
     * sentinel the facing lookups use.
     */
    fun getIdForRequestedCameraByIdOldApi(id: Int): Int {
        val count = Camera.getNumberOfCameras()
        if (id >= count) {
            // TODO fail silently or produce some kind of crash?
            return -1
        }
        return id
    }


    /**
     * A null array counts as containing nothing, so a camera without a capabilities entry fails
     * every check.
     */
    private fun arrayContains(array: IntArray?, value: Int): Boolean {
        if (array == null) return false
        for (current in array) {
            if (current == value) return true
        }
        return false
    }

    /**
     * Only cameras advertising BACKWARD_COMPATIBLE are added after the default entry; the
     * capability and facing reads before that check only feed debug logging.
     */
    fun getCompatibleCamerasNew(ctx: Context): List<CameraListItem> {
        val cameraManager = CameraManagerCompat.from(ctx)
        val manager = cameraManager.unwrap()
        val availableCameras = manager.cameraIdList
        val retCameras = mutableListOf<CameraListItem>()

        // The "-1" id marks the default choice and is prepended, so the list is never empty, even
        // on a device with no cameras.
        retCameras.add(CameraListItem("-1", "Default camera"))

        for (id in availableCameras) {
            val cameraCharacteristics = manager.getCameraCharacteristics(id)

            val capabilities: IntArray? =
                cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)

            if (arrayContains(
                    capabilities,
                    CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME
                )
            ) {
                if (Constants.DEBUG) {
                    Timber.i("Monochrome")
                }
            }

            if (arrayContains(
                    capabilities,
                    CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA
                )
            ) {
                if (Constants.DEBUG) {
                    Timber
                        .i(
                            String.format(
                                "Camera %s is a logical camera backed by two or more physical cameras",
                                id
                            )
                        )
                }
                // Physical ids are only logged; the logical camera is still listed once under its
                // own id.
                val physicalIds = cameraCharacteristics.physicalCameraIds

                for (physicalId in physicalIds) {
                    if (Constants.DEBUG) {
                        Timber.i(String.format("Physical camera found : %s", physicalId))
                    }
                }
            } else {
                if (Constants.DEBUG) {
                    Timber.i(String.format("Camera %s is a simple camera", id))
                }
            }

            val deviceLevel =
                cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            val facing =
                cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)

            if (Constants.DEBUG) {
                Timber.i("CAM[${id}]")
            }
            if (Constants.DEBUG) {
                Timber.i("  deviceLevel=${deviceLevel}")
            }
            if (Constants.DEBUG) {
                Timber.i("  facing     =${facing}")
            }

            val capabilities2: IntArray? =
                cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
            // A camera with no capabilities entry is skipped here.
            if (capabilities2 != null && capabilities2.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)) {
                // TODO Make sure supports needed resolution, though should be visible in info
                // TODO Cameras that support only basic features shouldnt be shown in selection [CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY]
                // TODO Make sure we allow at least level 2 and 3 [CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED]

                // TODO Add ability to also show "association with back/front" of camera by markup/prepending name

                val name = when (facing) {
                    // The label comes only from LENS_FACING, so two back cameras both appear as
                    // "Back facing" and differ only by id.
                    CameraCharacteristics.LENS_FACING_FRONT -> "Front facing"
                    CameraCharacteristics.LENS_FACING_BACK -> "Back facing"
                    CameraCharacteristics.LENS_FACING_EXTERNAL -> "External"
                    else -> "Undefined"
                }

                if (Constants.DEBUG) {
                    Timber.i("  name     =${name}")
                }

                retCameras.add(CameraListItem(id, name))
            }
        }

        return retCameras
    }

    /**
     * Old-API counterpart: every index is listed with its index as the id string and no capability
     * filtering; facings other than back or front become "Undefined".
     */
    @Suppress("DEPRECATION")
    fun getCompatibleCamerasOld(): List<CameraListItem> {
        val retCameras = mutableListOf<CameraListItem>()
        retCameras.add(CameraListItem("-1", "Default camera"))

        val info = Camera.CameraInfo()
        val count = Camera.getNumberOfCameras()

        if (Constants.DEBUG) {
            Timber.i("Found cameras = $count [Old API]")
        }

        for (i in 0 until count) {
            Camera.getCameraInfo(i, info)

            val name = when (info.facing) {
                Camera.CameraInfo.CAMERA_FACING_BACK -> "Back facing"
                Camera.CameraInfo.CAMERA_FACING_FRONT -> "Front facing"
                else -> "Undefined"
            }

            retCameras.add(CameraListItem(i.toString(), name))
        }

        return retCameras
    }


    /**
     * Returns the first camera2 id facing front, or null when the camera service is missing, no
     * front camera exists, or the lookup throws a CameraAccessException or NullPointerException,
     * which is logged.
     */
    fun getFrontCameraId(context: Context): String? {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
            ?: return null
        try {
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return cameraId
                }
            }
        } catch (e: CameraAccessException) {
            Timber.e(e)
        } catch (e: NullPointerException) {
            Timber.e(e)
        }
        return null
    }

    /**
     * Same as getFrontCameraId but for LENS_FACING_BACK, with the same null results.
     */
    fun getRearCameraId(context: Context): String? {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
            ?: return null
        try {
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return cameraId
                }
            }
        } catch (e: CameraAccessException) {
            Timber.e(e)
        } catch (e: NullPointerException) {
            Timber.e(e)
        }
        return null
    }

    enum class CameraType {
        FACING_FRONT, FACING_BACK, EXTERNAL
    }

    /**
     * Skips cameras whose facing is known and differs from cameraType; a camera with no facing
     * value is never skipped. The first remaining camera with a stream configuration map decides,
     * and false is returned when none qualifies or access is denied.
     */
    fun isCamera2ApiSupported(context: Context, cameraType: CameraType): Boolean {
        try {
            val manager =
                context.getSystemService(Context.CAMERA_SERVICE) as CameraManager? ?: return false

            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)

                // Example: with FACING_BACK, a front camera matches the first clause and is
                // skipped, while a back camera fails all three clauses and goes on to the checks
                // below.
                if (facing != null && ((cameraType != CameraType.FACING_FRONT && facing == CameraCharacteristics.LENS_FACING_FRONT) || (cameraType != CameraType.FACING_BACK && facing == CameraCharacteristics.LENS_FACING_BACK) || (cameraType != CameraType.EXTERNAL && facing == CameraCharacteristics.LENS_FACING_EXTERNAL))
                ) {
                    continue
                }

                val map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                // A camera without a stream configuration map is passed over rather than deciding
                // the result.
                if (map == null) {
                    continue
                }

                // the first matching camera decides: external, or hardware level at least LEGACY
                val isExternal = (facing != null && facing == CameraCharacteristics.LENS_FACING_EXTERNAL)
                if (!isExternal && !isHardwareLevelSupported(characteristics, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)) {
                    return false
                }

                return true
            }
        } catch (e: CameraAccessException) {
            Timber.e("Not allowed to access camera")
        }

        return false
    }

    /**
     * True when the device level is at or above requiredLevel in the order built below; the order
     * is walked because the level constants' numeric values do not follow capability.
     */
    private fun isHardwareLevelSupported(c: CameraCharacteristics, requiredLevel: Int): Boolean {
        // hardware levels ordered from the least to the most capable
        val sortedHwLevels = mutableListOf<Int>(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
        )

        // EXTERNAL and LEVEL_3 enter the order only on SDK 28 and later.
        if (Build.VERSION.SDK_INT >= 28) {
            sortedHwLevels.add(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL)
        }

        sortedHwLevels.add(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        sortedHwLevels.add(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)

        if (Build.VERSION.SDK_INT >= 28) {
            sortedHwLevels.add(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3)
        }

        val deviceLevel = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!
        // An exact match succeeds even when that level is absent from the order.
        if (requiredLevel == deviceLevel) {
            return true
        }

        // Whichever level appears first decides. Example: required LIMITED with device FULL meets
        // LIMITED first and returns true; required FULL with device LIMITED meets the device level
        // first and returns false.
        for (sortedlevel in sortedHwLevels) {
            if (sortedlevel == requiredLevel) {
                return true
            } else if (sortedlevel == deviceLevel) {
                return false
            }
        }
        return false
    }
}
