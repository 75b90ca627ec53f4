/*
 * Provides two preference stores with different names from one Context, each wrapped in its own
 * typed accessor object.
 */
package ru.brinora.common_android.core.prefs

import android.content.Context

class AndroidToolkitPreferenceManager(context: Context) {

    private val androidSystemPrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.androiddebugprefs"
    }

    /**
     * Created on first read and then reused, so every caller shares one wrapper per store.
     */
    val debugPrefs by lazy {
        AndroidDebugPrefs(androidSystemPrefs)
    }

    private val androidSpecificPrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.androidspecificprefs"
    }

    val androidToolkitUniquePrefs by lazy {
        AndroidToolkitUniquePrefs(androidSpecificPrefs)
    }
}
