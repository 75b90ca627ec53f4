/*
 * Builds recorder debug settings over a preference store with its own name, creating the typed
 * wrapper lazily on first read.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.content.Context
import ru.brinora.common_android.core.prefs.AndroidSystemPrefs

class AndroidDebugRecorderPreferenceManager(context: Context) {

    private val androidSystemPrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String = "ru.brinora.drivesafe.recorder_prefs"
    }

    val androidRecorderPrefs by lazy {
        AndroidRecorderDebugPrefs(androidSystemPrefs)
    }
}
