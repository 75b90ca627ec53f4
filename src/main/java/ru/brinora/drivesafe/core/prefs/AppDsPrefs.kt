/*
 * Maps each app setting to a key in a PrefsBase store through typed properties whose getters read
 * with a fixed default and whose setters write straight through. One-shot flags such as the
 * welcome screen can only be set to true here. Each new instance registers updatePrefListener with
 * the companion's key set, which is filled when the companion initializes and so before any
 * instance init runs.
 */
package ru.brinora.drivesafe.core.prefs

import java.util.HashSet
import ru.brinora.common_base.core.prefs.PrefsBase
import ru.brinora.common_base.utils.StringUtils

class AppDsPrefs(
    private val prefs: PrefsBase,
    updatePrefListener: () -> Unit
) {

    /**
     * Passes true to the store's ignore switch; nothing in this class ever passes false.
     */
    fun setIgnorePrefChanges() {
        prefs.setIgnorePrefChanges(true)
    }

    companion object {

        private const val PREF_VIBRATE_ON_TOUCH = "vibrate_on_touch"
        private const val PREF_IS_CONFIGURED_PROFILE = "is_configured_profile"

        private const val PREF_APP_VERSION = "app_version"

        private const val PREF_DRIVER_BDATE = "driver_bd_date"
        private const val PREF_DRIVER_EXPERIENCE = "driver_experience"
        private const val PREF_DRIVER_GENDER = "driver_gender"

        private const val PREF_WELCOME_SEEN = "is_welcome_seen"
        private const val PREF_DRIVE_PROFILE_SEEN = "is_driver_profile_seen"
        private const val PREF_SWIPE_GUIDE_SEEN = "is_swipe_guide_seen"

        private const val PREF_GOOGLE_AUTH_TOKEN = "google_auth_token"
        private const val PREF_IS_AUTH_REQUIRED = "is_auth_required"
        private const val PREF_WRITE_DRIVING_STATISTICS = "record_driving_statistics"
        private const val PREF_WRITE_DRIVING_STATISTICS_SYNC_WIFI = "sync_driving_statistics_via_wifi"
        private const val PREF_FLOAT_BAR_ALIGN = "float_bar_align"

        private const val PREF_FINISH_APP_ON_CLOSE_NAVIG = "finish_app_on_close_navig"
        private const val PREF_NAVIG_APP_DEFAULT = "navig_app_default"

        /**
         * All AppDsPrefs instances share this one mutable set. It holds the stored key strings,
         * not the constant names.
         */
        private val nonNotifySharedKeys: MutableSet<String> = HashSet<String>()

        init {
            // these prefs will not call updatePrefListener on onSharedPreferenceChanged
            nonNotifySharedKeys += PREF_GOOGLE_AUTH_TOKEN
            nonNotifySharedKeys += PREF_IS_AUTH_REQUIRED

            nonNotifySharedKeys += PREF_APP_VERSION

            nonNotifySharedKeys += PREF_WELCOME_SEEN
            nonNotifySharedKeys += PREF_DRIVE_PROFILE_SEEN
            nonNotifySharedKeys += PREF_SWIPE_GUIDE_SEEN
            nonNotifySharedKeys += PREF_IS_CONFIGURED_PROFILE
        }
    }

    /**
     * Reads true when the key was never written, as do isFloatBarLeft, isDriverStatisticsEnabled
     * and isAuthRequired; every other boolean flag here defaults to false.
     */
    var isVibrate: Boolean
        get() = prefs.getBoolValue(PREF_VIBRATE_ON_TOUCH, true)
        set(vibrateOn) = prefs.editBoolValue(PREF_VIBRATE_ON_TOUCH, vibrateOn)

    var isConfiguredProfile: Boolean
        get() = prefs.getBoolValue(PREF_IS_CONFIGURED_PROFILE, false)
        set(prefConfiguredProfile) = prefs.editBoolValue(PREF_IS_CONFIGURED_PROFILE, prefConfiguredProfile)

    var appVersion: String?
        get() = prefs.getStringValue(PREF_APP_VERSION, null)
        set(appVersion) = prefs.editStringValue(PREF_APP_VERSION, appVersion)

    var driverBDate: String?
        get() = prefs.getStringValue(PREF_DRIVER_BDATE, null)
        set(driverBirthDate) = prefs.editStringValue(PREF_DRIVER_BDATE, driverBirthDate)

    var driverExp: String?
        get() = prefs.getStringValue(PREF_DRIVER_EXPERIENCE, null)
        set(driverExp) = prefs.editStringValue(PREF_DRIVER_EXPERIENCE, driverExp)

    var driverGender: String?
        get() = prefs.getStringValue(PREF_DRIVER_GENDER, null)
        set(driverGender) = prefs.editStringValue(PREF_DRIVER_GENDER, driverGender)

    /**
     * True only when both gender and birth date are non-null and non-empty. driverExp is not
     * checked, so a profile with experience but no gender still reads false.
     */
    fun isDriverInfoSet(): Boolean {
        return !StringUtils.isNullOrEmpty(driverGender) && !StringUtils.isNullOrEmpty(driverBDate)
    }

    /**
     * Read-only, and setWelcomeSeen is the only writer in this class and always writes true, so
     * there is no way here to set it back to false.
     */
    val isWelcomeSeen: Boolean
        get() = prefs.getBoolValue(PREF_WELCOME_SEEN, false)

    fun setWelcomeSeen() {
        prefs.editBoolValue(PREF_WELCOME_SEEN, true)
    }

    val isDriveProfileSeen: Boolean
        get() = prefs.getBoolValue(PREF_DRIVE_PROFILE_SEEN, false)

    fun setDriveProfileSeen() {
        prefs.editBoolValue(PREF_DRIVE_PROFILE_SEEN, true)
    }

    var googleIdToken: String?
        get() = prefs.getStringValue(PREF_GOOGLE_AUTH_TOKEN, null)
        set(googleIdToken) = prefs.editStringValue(PREF_GOOGLE_AUTH_TOKEN, googleIdToken)

    val isSwipeGuideSeen: Boolean
        get() = prefs.getBoolValue(PREF_SWIPE_GUIDE_SEEN, false)

    fun setSwipeGuideSeen() {
        prefs.editBoolValue(PREF_SWIPE_GUIDE_SEEN, true)
    }

    /**
     * The key is named for alignment but holds a boolean, and true means left.
     */
    var isFloatBarLeft: Boolean
        get() = prefs.getBoolValue(PREF_FLOAT_BAR_ALIGN, true)
        set(isFloatBarLeft) = prefs.editBoolValue(PREF_FLOAT_BAR_ALIGN, isFloatBarLeft)

    var isFinishAppOnCloseNavig: Boolean
        get() = prefs.getBoolValue(PREF_FINISH_APP_ON_CLOSE_NAVIG, false)
        set(isFinishAppOnCloseNavig) = prefs.editBoolValue(PREF_FINISH_APP_ON_CLOSE_NAVIG, isFinishAppOnCloseNavig)

    var defaultMapNavig: String?
        get() = prefs.getStringValue(PREF_NAVIG_APP_DEFAULT, null)
        set(mapNavig) = prefs.editStringValue(PREF_NAVIG_APP_DEFAULT, mapNavig)

    /**
     * Reads defaultMapNavig once into a local so both checks see the same value. Null or "" gives
     * false, "Auto" gives false in any letter case, and any other value such as "x" gives true.
     */
    fun isDefaultNavigMapSet(): Boolean {
        val mapValue = defaultMapNavig
        if (StringUtils.isNullOrEmpty(mapValue)) {
            return false
        } else if ("auto".equals(mapValue, ignoreCase = true)) {
            return false
        }
        return true
    }

    var isDriverStatisticsEnabled: Boolean
        get() = prefs.getBoolValue(PREF_WRITE_DRIVING_STATISTICS, true)
        set(isDriverStatisticEnabled) = prefs.editBoolValue(PREF_WRITE_DRIVING_STATISTICS, isDriverStatisticEnabled)

    /**
     * Stored apart from isDriverStatisticsEnabled, and nothing here links the two, so sync can
     * read true while recording is off.
     */
    var isDriverStatisticsSyncWifi: Boolean
        get() = prefs.getBoolValue(PREF_WRITE_DRIVING_STATISTICS_SYNC_WIFI, false)
        set(isDriverStatisticsSyncWifi) = prefs.editBoolValue(PREF_WRITE_DRIVING_STATISTICS_SYNC_WIFI, isDriverStatisticsSyncWifi)

    var isAuthRequired: Boolean
        get() = prefs.getBoolValue(PREF_IS_AUTH_REQUIRED, true)
        set(isAuthRequired) = prefs.editBoolValue(PREF_IS_AUTH_REQUIRED, isAuthRequired)

    /**
     * AndroidDsPreferenceManager.clearSettings ends here, building this instance first if it was
     * not yet created.
     */
    fun clearAllSettings() {
        prefs.clearCurrentSettings()
    }

    /**
     * Runs once per instance at construction, after the companion has filled nonNotifySharedKeys,
     * so registration always gets the full set of excluded keys.
     */
    init {
        prefs.registerPrefChangeNotifyListener(nonNotifySharedKeys, updatePrefListener)
    }
}
