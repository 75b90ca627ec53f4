/*
 * Typed read/write access to debug settings stored in a PrefsBase. Each property reads or writes a
 * single key on every access and caches nothing. Enum-backed properties store the enum's value
 * string and parse it back with get(), falling back to a fixed default when nothing is stored or
 * the stored text is not recognised. Because of that fallback, these getters never return null.
 * The string properties other than faceAlgorithm and landmarksAlgorithm may be null.
 */
package ru.brinora.common_android.core.prefs

import ru.brinora.common_android.camera.CameraApi
import ru.brinora.common_base.core.prefs.PrefsBase
import ru.brinora.common_base.danger_recognizer.face_detector.FaceAlgorithm
import ru.brinora.common_base.danger_recognizer.landmarks.LandmarksAlgorithm
import ru.brinora.common_base.engine.AcceleratorHWDevice

class AndroidDebugPrefs(private val pref: PrefsBase) {

    companion object {
        /**
         * Public default for mainFacingCamera, returned when no camera has been chosen.
         */
        const val DEFAULT_CAMERA_VALUE = "-1"

        private const val PREF_DS_CAMERA_API = "ds_camera_api"
        private const val PREF_DS_API_HOST = "ds_api_host"
        private const val PREF_DS_CAMERA_TYPE = "ds_camera_type"
        private const val PREF_SHOW_CAMERA_DEBUG_ICONS = "show_camera_debug_icons"
        private const val PREF_START_APP_ON_STARTUP = "run_app_on_startup"
        private const val PREF_DS_EYE_DEVICE =  "ds_eye_device"
        private const val PREF_DS_FACE_ALGO =  "ds_face_algo"
        private const val PREF_DS_LANDMARKS_ALGO =  "ds_landmarks_algo"

        private const val PREF_AUTO_CONNECT_BT_DEVICE = "ds_auto_connect_bt_device"
        private const val PREF_CONNECTED_BT_DEVICE = "ds_connected_bt_device"
    }

    var eyeDevice: AcceleratorHWDevice
        get() {
            val accValue = pref.getStringValue(PREF_DS_EYE_DEVICE, AcceleratorHWDevice.NOT_DEFINED.value)
            // Example: a stored string that AcceleratorHWDevice.get does not recognise yields
            // NOT_DEFINED instead of null.
            return AcceleratorHWDevice.get(accValue) ?: AcceleratorHWDevice.NOT_DEFINED
        }
        set(value) = pref.editStringValue(PREF_DS_EYE_DEVICE, value.value)

    var cameraApi: CameraApi
        get() {
            val apiValue = pref.getStringValue(PREF_DS_CAMERA_API, CameraApi.ANDROID_DEFAULT.value)
            // Any text that CameraApi.get cannot parse falls back to ANDROID_DEFAULT.
            return CameraApi.get(apiValue) ?: CameraApi.ANDROID_DEFAULT
        }
        set(value) = pref.editStringValue(PREF_DS_CAMERA_API, value.value)

    var serverApiHost: String?
        get() = pref.getStringValue(PREF_DS_API_HOST, "https://api-server.example/")
        set(value) = pref.editStringValue(PREF_DS_API_HOST, value)

    var mainFacingCamera: String?
        get() = pref.getStringValue(PREF_DS_CAMERA_TYPE, DEFAULT_CAMERA_VALUE)
        set(value) = pref.editStringValue(PREF_DS_CAMERA_TYPE, value)

    var faceAlgorithm: FaceAlgorithm
        get() {
            val algoValue = pref.getStringValue(PREF_DS_FACE_ALGO, null)
            // With nothing stored, the enum's name is passed to get. If that lookup also returns
            // null, the outer elvis still yields DS_FACEBOXES. The setter stores value.value, not
            // the name.
            return FaceAlgorithm.get(algoValue ?: FaceAlgorithm.DS_FACEBOXES.name) ?: FaceAlgorithm.DS_FACEBOXES
        }
        set(value) {
            pref.editStringValue(PREF_DS_FACE_ALGO, value.value)
        }

    var landmarksAlgorithm: LandmarksAlgorithm
        get() {
            val algoValue = pref.getStringValue(PREF_DS_LANDMARKS_ALGO, LandmarksAlgorithm.DLIB_NEURAL.value)
            // Unlike faceAlgorithm, the stored default here is the enum's value string.
            return LandmarksAlgorithm.get(algoValue) ?: LandmarksAlgorithm.DLIB_NEURAL
        }
        set(value) {
            pref.editStringValue(PREF_DS_LANDMARKS_ALGO, value.value)
        }

    var runAppOnStartup: Boolean
        get() = pref.getBoolValue(PREF_START_APP_ON_STARTUP, false)
        set(value) = pref.editBoolValue(PREF_START_APP_ON_STARTUP, value)

    var showCameraDebugIcons: Boolean
        get() = pref.getBoolValue(PREF_SHOW_CAMERA_DEBUG_ICONS, false)
        set(value) = pref.editBoolValue(PREF_SHOW_CAMERA_DEBUG_ICONS, value)


    var autoConnectBtDevice: Boolean
        get() = pref.getBoolValue(PREF_AUTO_CONNECT_BT_DEVICE, true)
        set(value) = pref.editBoolValue(PREF_AUTO_CONNECT_BT_DEVICE, value)

    var miBandDeviceLastConnected: String?
        get() = pref.getStringValue(PREF_CONNECTED_BT_DEVICE, null)
        set(value) = pref.editStringValue(PREF_CONNECTED_BT_DEVICE, value)

}
