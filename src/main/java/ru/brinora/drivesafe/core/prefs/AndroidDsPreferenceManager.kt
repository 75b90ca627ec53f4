/*
 * Builds the app's preference store on an AndroidSystemPrefs subclass with a fixed preference
 * name, and creates AppDsPrefs lazily, so listener registration waits until first access.
 */
package ru.brinora.drivesafe.core.prefs

import android.content.Context
import ru.brinora.common_android.core.prefs.AndroidSystemPrefs

class AndroidDsPreferenceManager @JvmOverloads constructor(
    context: Context,
    listener: () -> Unit = {}
) {

    private val androidSystemPrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.android_app_ds_prefs"
    }

    val appDsPrefs by lazy {
        AppDsPrefs(androidSystemPrefs) { listener() }
    }

    fun clearSettings() {
        appDsPrefs.clearAllSettings()
    }
}
