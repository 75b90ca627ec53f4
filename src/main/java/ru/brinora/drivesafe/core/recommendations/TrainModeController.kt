/*
 * Returns the long or short learn-mode confirmation text from string resources and reads whether
 * train mode is on from the CommonPrefs it is given.
 */
package ru.brinora.drivesafe.core.recommendations

import android.content.Context

import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.drivesafe.R

class TrainModeController(private val context: Context) {

    /**
     * Текст для обучения
     */
    fun getLearnTextForDanger(useLongMessageFormat: Boolean): String {
        return if (useLongMessageFormat) {
            context.getString(R.string.calibrate_learn_mode_confirm_long)
        } else {
            context.getString(R.string.calibrate_learn_mode_confirm_short)
        }
    }

    /**
     * Just passes through the isTrainModeSettingEnabled flag from the supplied prefs.
     */
    fun isLearnModeEnabled(prefs: CommonPrefs): Boolean {
        val enableTransCheck = prefs.isTrainModeSettingEnabled
        return enableTransCheck
    }
}
