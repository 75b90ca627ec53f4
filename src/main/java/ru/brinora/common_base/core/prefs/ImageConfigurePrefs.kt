/*
 * Typed read and write view over a PrefsBase store for image adjustments and detection frame
 * thresholds. Each getter reads its key with a fallback default, and each setter writes through
 * the matching edit call, so this class caches nothing and every read reflects the store. On
 * construction, the supplied listener is registered for changes to just two keys: max image size
 * and recognition mode. Max image size falls back to the platform default chosen by
 * DefaultPropertiesInitializer, while every other setting has a fixed literal default.
 */
package ru.brinora.common_base.core.prefs

class ImageConfigurePrefs(private val pref: PrefsBase, updatePrefListener: () -> Unit) {

  companion object {
    /**
     * Fallbacks used by imageBrightness and imageContrast when nothing is stored.
     */
    const val DEFAULT_BRIGHTNESS = 0
    const val DEFAULT_CONTRAST = 1
    /**
     * Public, unlike the other keys, and one of the two keys watched by the registered change
     * listener.
     */
    const val PREF_IMAGE_MAXSIZE = "image_max_size"
    private const val PREF_MAX_FRAMES_DETECT_CAMERA_SABOTAGE = "max_frames_detect_camera_sabotage"
    private const val PREF_MIN_FRAMES_DETECT_CAMERA_SABOTAGE = "min_frames_detect_camera_sabotage"
    private const val PREF_MIN_FRAMES_DETECT_DISTRACTION = "min_frames_detect_distraction"
    private const val PREF_MIN_FRAMES_DETECT_DROWSINESS = "min_frames_detect_drowsiness"
    private const val PREF_PERCENT_FRAMES_DETECT_BELT = "percent_frames_detect_belt"
    private const val PREF_PERCENT_FRAMES_DETECT_EATING = "percent_frames_detect_eating"
    private const val PREF_PERCENT_FRAMES_DETECT_PHONE = "percent_frames_detect_phone"
    private const val PREF_PERCENT_FRAMES_DETECT_SMOKING = "percent_frames_detect_smoking"
    private const val PREF_CAMERA_ZOOM = "camera_zoom"
    private const val PREF_IMAGE_BRIGHTNESS = "image_brightness"
    private const val PREF_IMAGE_CONTRAST = "image_contrast"
    private const val PREF_IMAGE_AUTO_ADJUST_CONTRAST = "image_auto_adjust_contrast"
    private const val PREF_MIRROR_IMAGE_ROAD = "mirror_image_road"
    private const val PREF_MIRROR_IMAGE_DRIVER = "mirror_image_driver"
    private const val PREF_IMAGE_ROTATE_ANGLE = "image_rotate_angle"
    private const val PREF_SHOW_VIDEO_DEBUG_INFO = "show_video_debug_info"
    /**
     * Only registered for change notification here; no property in this class reads or writes it.
     */
    private const val PREF_RECOGNIZE_MODE = "recognition_mode"
  }

  /**
   * Taken from the initializer object, whose choice is made once when that object is first
   * initialized.
   */
  private val defaultProperties = DefaultPropertiesInitializer.properties

  /**
   * Delegates entirely to PrefsBase; this class keeps no values of its own that would need
   * resetting.
   */
  fun clearAllSettings() {
    pref.clearCurrentSettings()
  }

  /**
   * Runs after the property initializer above, once per instance; updatePrefListener is not stored
   * here, only handed to the store.
   */
  init {
    pref.registerPrefChangeNotifyListener(
      setOf(PREF_IMAGE_MAXSIZE, PREF_RECOGNIZE_MODE),
      updatePrefListener
    )
  }

  /**
   * Stored as a Float with a 0.75 default; the setter does not clamp, so negative values or values
   * above 1 are written as given.
   */
  var percentFramesDetectBelt: Float
    get() = pref.getFloatValue(PREF_PERCENT_FRAMES_DETECT_BELT, 0.75f)
    set(value) {
      pref.editFloatValue(PREF_PERCENT_FRAMES_DETECT_BELT, value)
    }

  /**
   * The eating, phone and smoking thresholds follow the same pattern and 0.75 default as the belt
   * one.
   */
  var percentFramesDetectEating: Float
    get() = pref.getFloatValue(PREF_PERCENT_FRAMES_DETECT_EATING, 0.75f)
    set(value) {
      pref.editFloatValue(PREF_PERCENT_FRAMES_DETECT_EATING, value)
    }

  var percentFramesDetectPhone: Float
    get() = pref.getFloatValue(PREF_PERCENT_FRAMES_DETECT_PHONE, 0.75f)
    set(value) {
      pref.editFloatValue(PREF_PERCENT_FRAMES_DETECT_PHONE, value)
    }

  var percentFramesDetectSmoking: Float
    get() = pref.getFloatValue(PREF_PERCENT_FRAMES_DETECT_SMOKING, 0.75f)
    set(value) {
      pref.editFloatValue(PREF_PERCENT_FRAMES_DETECT_SMOKING, value)
    }

  /**
   * Integer frame count that defaults to 16 when unset; the drowsiness count below shares that
   * default.
   */
  var minFramesDetectDistraction: Int
    get() = pref.getIntValue(PREF_MIN_FRAMES_DETECT_DISTRACTION, 16)
    set(value) {
      pref.editIntValue(PREF_MIN_FRAMES_DETECT_DISTRACTION, value)
    }

  var minFramesDetectDrowsiness: Int
    get() = pref.getIntValue(PREF_MIN_FRAMES_DETECT_DROWSINESS, 16)
    set(value) {
      pref.editIntValue(PREF_MIN_FRAMES_DETECT_DROWSINESS, value)
    }

  /**
   * The max and min camera-sabotage counts both default to 3 and are stored independently, so
   * nothing here keeps min at or below max.
   */
  var maxFramesDetectCameraSabotage: Int
    get() = pref.getIntValue(PREF_MAX_FRAMES_DETECT_CAMERA_SABOTAGE, 3)
    set(value) {
      pref.editIntValue(PREF_MAX_FRAMES_DETECT_CAMERA_SABOTAGE, value)
    }

  var minFramesDetectCameraSabotage: Int
    get() = pref.getIntValue(PREF_MIN_FRAMES_DETECT_CAMERA_SABOTAGE, 3)
    set(value) {
      pref.editIntValue(PREF_MIN_FRAMES_DETECT_CAMERA_SABOTAGE, value)
    }

  /**
   * The default comes from the platform properties, for example 450 on a plain JVM; this key is
   * one of the two watched by the init registration.
   */
  var maxImageSize: Int
    get() = pref.getIntValue(PREF_IMAGE_MAXSIZE, defaultProperties.IMAGE_SIZE)
    set(value) {
      pref.editIntValue(PREF_IMAGE_MAXSIZE, value)
    }

  var imageBrightness: Int
    get() = pref.getIntValue(PREF_IMAGE_BRIGHTNESS, DEFAULT_BRIGHTNESS)
    set(value) {
      pref.editIntValue(PREF_IMAGE_BRIGHTNESS, value)
    }

  var imageContrast: Int
    get() = pref.getIntValue(PREF_IMAGE_CONTRAST, DEFAULT_CONTRAST)
    set(value) {
      pref.editIntValue(PREF_IMAGE_CONTRAST, value)
    }

  var autoAdjustContrast: Boolean
    get() = pref.getBoolValue(PREF_IMAGE_AUTO_ADJUST_CONTRAST, false)
    set(value) {
      pref.editBoolValue(PREF_IMAGE_AUTO_ADJUST_CONTRAST, value)
    }

  /**
   * Defaults to 0f, and no range check is made on write.
   */
  var cameraZoom: Float
    get() = pref.getFloatValue(PREF_CAMERA_ZOOM, 0f)
    set(value) {
      pref.editFloatValue(PREF_CAMERA_ZOOM, value)
    }

  var mirrorImageDriver: Boolean
    get() = pref.getBoolValue(PREF_MIRROR_IMAGE_DRIVER, false)
    set(value) {
      pref.editBoolValue(PREF_MIRROR_IMAGE_DRIVER, value)
    }

  var mirrorImageRoad: Boolean
    get() = pref.getBoolValue(PREF_MIRROR_IMAGE_ROAD, false)
    set(value) {
      pref.editBoolValue(PREF_MIRROR_IMAGE_ROAD, value)
    }

  /**
   * Any Int is stored as is; nothing here normalizes it to 0..359 or to right angles.
   */
  var imageRotateAngle: Int
    get() = pref.getIntValue(PREF_IMAGE_ROTATE_ANGLE, 0)
    set(value) {
      pref.editIntValue(PREF_IMAGE_ROTATE_ANGLE, value)
    }

  var showDebugInfoVideo: Boolean
    get() = pref.getBoolValue(PREF_SHOW_VIDEO_DEBUG_INFO, false)
    set(value) {
      pref.editBoolValue(PREF_SHOW_VIDEO_DEBUG_INFO, value)
    }
}
