/*
 * Implements IPreferenceManager by giving each settings group its own AndroidSystemPrefs store,
 * told apart by a distinct prefName. Each group is then wrapped in a typed prefs class that is
 * built lazily on first access. The image, recognize, common and app wrappers receive a lambda
 * that forwards to the constructor's listener; debugPrefs does not. clearSettings wipes four of
 * the groups and leaves the debug group untouched.
 */
package ru.brinora.common_android.core.prefs

import android.content.Context

import ru.brinora.common_base.core.prefs.AppPrefs
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.prefs.DebugPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.PrefsBase
import ru.brinora.common_base.core.prefs.RecognizePrefs

class AndroidPreferenceManager @JvmOverloads constructor(
    context: Context,
    listener: () -> Unit = { }
) : IPreferenceManager {

    private val androidDebugPrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.debugprefs"
    }

    override val debugPrefs: DebugPrefs by lazy { DebugPrefs(androidDebugPrefs) }

    private val androidImageConfigurePrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.imageconfigure"
    }

    // The lambda reads listener when it is called, so each wrapper notifies through the same
    // callback passed in at construction.
    override val imagePrefs: ImageConfigurePrefs by lazy { ImageConfigurePrefs(androidImageConfigurePrefs) { listener() } }

    private val androidRecognizePrefs = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.recognizeprefs"
    }

    override val recognizePrefs: RecognizePrefs by lazy {
        RecognizePrefs(androidRecognizePrefs) { listener() }
    }

    private var androidCommonPrefs: PrefsBase = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.commonprefs"
    }
    override val commonPrefs: CommonPrefs by lazy { CommonPrefs(androidCommonPrefs) { listener() } }

    private var androidAppPrefs: PrefsBase = object : AndroidSystemPrefs(context) {
        override val prefName: String
            get() = "ru.brinora.drivesafe.appprefs"
    }
    override val appPrefs: AppPrefs by lazy { AppPrefs(androidAppPrefs) { listener() } }

    // Reaching each lazy property here builds that wrapper if it does not exist yet. The debug
    // store is not cleared.
    fun clearSettings() {
        commonPrefs.clearAllSettings()
        recognizePrefs.clearAllSettings()
        imagePrefs.clearAllSettings()
        appPrefs.clearAllSettings()
    }

}
