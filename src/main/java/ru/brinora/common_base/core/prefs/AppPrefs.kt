/*
 * Wraps a PrefsBase store with typed minimum-speed thresholds, one Int per detected behaviour,
 * each defaulting to DEFAULT_MIN_SPEED_KPH (20) when nothing is stored. Construction registers the
 * supplied callback with the store straight away, together with an empty key set, so registration
 * happens before any property can be read or written. Each getter reads the store on every access
 * and each setter writes through at once, so the class keeps no cached copy of any value.
 */
package ru.brinora.common_base.core.prefs

/**
 * updatePrefListener is a plain constructor parameter, not a property: only the init block uses
 * it, and the instance does not keep it afterwards.
 */
class AppPrefs(
    private val prefs: PrefsBase,
    updatePrefListener: () -> Unit
) {

    /**
     * Always passes true, and no method here passes false, so turning the flag back off has to go
     * through PrefsBase directly.
     */
    fun setIgnorePrefChanges() {
        prefs.setIgnorePrefChanges(true)
    }

    /**
     * Delegates entirely to PrefsBase.clearCurrentSettings, which decides which keys are removed;
     * once a speed key is gone, its getter below returns 20 again.
     */
    fun clearAllSettings() {
        prefs.clearCurrentSettings()
    }

    //region[Start Section - Setting up pref update listeners]

    init {
        // Runs once per instance, during construction, before any property of this class can be
        // touched.
        prefs.registerPrefChangeNotifyListener(ru.brinora.common_base.core.prefs.AppPrefs.Companion.nonNotifySharedKeys, updatePrefListener)
    }

    companion object {
        /**
         * Empty, so this registration receives no keys, unlike CommonPrefs, which passes six.
         */
        private val nonNotifySharedKeys: Set<String> = hashSetOf<String>()

        /**
         * Shared fallback for all eight getters, so a fresh or cleared store reports 20 for every
         * threshold.
         */
        private const val DEFAULT_MIN_SPEED_KPH = 20

        private const val PREF_SPEED_MIN_DROWSINESS = "min_speed_drowsiness"
        private const val PREF_SPEED_MIN_DISTRACTION_NOFACE = "min_speed_distraction_noface"
        private const val PREF_SPEED_MIN_DISTRACTION_NOATTENTION = "min_speed_distraction_noattention"

        private const val PREF_SPEED_MIN_CAMERA_SABOTAGE = "min_speed_camera_sabotage"

        private const val PREF_SPEED_MIN_BELT_NOTFASTEN = "min_speed_belt_not_fasten"
        /**
         * The stored string says "phone", not "cellphone"; the string, not the constant name, is
         * what matches saved data, so changing it would leave earlier values unread and fall back
         * to 20.
         */
        private const val PREF_SPEED_MIN_CELLPHONE = "min_speed_phone"
        private const val PREF_SPEED_MIN_EATING = "min_speed_eating"
        private const val PREF_SPEED_MIN_SMOKING = "min_speed_smoking"
    }

    //endregion

    //region[SPEED MIN SETTINGS]
    var minSpeedDrowsinessKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_DROWSINESS, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            // Stores newValue as given; no range check is made, so 0 or a negative value is
            // written like any other, and the setters below behave the same way.
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_DROWSINESS, newValue)
        }

    var minSpeedDistractionNoFaceKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_DISTRACTION_NOFACE, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_DISTRACTION_NOFACE, newValue)
        }

    var minSpeedDistractionNoAttentionKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_DISTRACTION_NOATTENTION, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_DISTRACTION_NOATTENTION, newValue)
        }

    var minSpeedCameraSabotageKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_CAMERA_SABOTAGE, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_CAMERA_SABOTAGE, newValue)
        }

    var minSpeedBeltNotFastenKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_BELT_NOTFASTEN, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_BELT_NOTFASTEN, newValue)
        }

    var minSpeedPhoneKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_CELLPHONE, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_CELLPHONE, newValue)
        }

    var minSpeedEatingKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_EATING, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_EATING, newValue)
        }

    var minSpeedSmokingKpH: Int
        get() = prefs.getIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_SMOKING, ru.brinora.common_base.core.prefs.AppPrefs.Companion.DEFAULT_MIN_SPEED_KPH)
        set(newValue) {
            prefs.editIntValue(ru.brinora.common_base.core.prefs.AppPrefs.Companion.PREF_SPEED_MIN_SMOKING, newValue)
        }
    //endregion
}
