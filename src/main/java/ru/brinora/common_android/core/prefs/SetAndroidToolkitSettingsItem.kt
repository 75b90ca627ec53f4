/*
 * Copies the screen brightness from a settings response into the toolkit's unique prefs;
 * setSettingsItem applies no other field.
 */
package ru.brinora.common_android.core.prefs

import ru.brinora.common_base.db.SettingsStatItemResponse

class SetAndroidToolkitSettingsItem(
    private val androidToolkitPreferenceManager: AndroidToolkitPreferenceManager,
) {
    fun setSettingsItem(item: SettingsStatItemResponse) {
        val prefs = androidToolkitPreferenceManager.androidToolkitUniquePrefs
        prefs.screenBrightness = item.screenBrightness
    }
}
