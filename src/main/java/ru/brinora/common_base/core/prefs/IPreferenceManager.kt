/*
 * Gives access to the app, image, common, recognition and debug preference groups.
 */
package ru.brinora.common_base.core.prefs

interface IPreferenceManager {
    val appPrefs: AppPrefs
    val imagePrefs: ImageConfigurePrefs
    val commonPrefs: CommonPrefs
    val recognizePrefs: RecognizePrefs
    val debugPrefs: DebugPrefs
}
