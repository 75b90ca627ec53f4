/*
 * A settings panel that copies five detector settings between RecognizePrefs and its own inflated
 * form: four number fields and one switch. Building the view inflates the layout. The host then
 * passes the preference manager to provideSettings. After that, readRecognizePrefs fills the form
 * and savePrefs writes it back. Both directions are skipped without error while no preferences
 * have been provided.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import ru.brinora.common_android.R
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.RecognizePrefs

class GeneralSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(
    context, attrs, defStyle
) {
    /**
     * Stays null until provideSettings runs. Every read and save goes through a safe call on it,
     * so an unconfigured view changes nothing.
     */
    private var recognizePrefs: RecognizePrefs? = null

    init {
        inflateView()
    }

    fun provideSettings(prefs: IPreferenceManager) {
        recognizePrefs = prefs.recognizePrefs
    }

    private fun inflateView() {
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Inflating with this view as the root attaches the layout's children directly under this
        // LinearLayout, which is what lets the findViewById lookups below find them.
        LinearLayout.inflate(context, R.layout.inner_danger_state_settings_general, this)
        // A tap anywhere on the row flips the switch, so the whole row acts as the touch target.
        findViewById<LinearLayout>(R.id.rl_setting_camera_calibrate).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scCameraCalibrate).toggle()
        }
    }

    /**
     * This runs as part of XML inflation, before any caller can reach provideSettings, so
     * recognizePrefs is still null here and the read is skipped. To show stored values,
     * readRecognizePrefs has to be called again after provideSettings.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        readRecognizePrefs()
    }

    /**
     * Each text field goes through the toInt extension and is written straight into the shared
     * RecognizePrefs object; the switch state is stored as is.
     */
    fun savePrefs() {
        recognizePrefs?.let { prefs ->
            prefs.detectorStopRepeatCount =
                findViewById<EditText>(R.id.etDetectorRepeatCount).toInt()
            prefs.detectorStopSuspendTimeSec =
                findViewById<EditText>(R.id.etDetectorSuspendTime).toInt()
            prefs.detectorStopActivateTimeSec =
                findViewById<EditText>(R.id.etDetectorActivatePeriod).toInt()
            prefs.isDetectCameraCalibrate = findViewById<SwitchCompat>(R.id.scCameraCalibrate).isChecked
            prefs.detectorLowLightThreshold =
                findViewById<EditText>(R.id.etDetectorLowLightThreshold).toInt()
        }
    }

    /**
     * Mirrors savePrefs over the same five view ids. Each number is turned into text with
     * toString, so a repeat count of 3 shows as "3".
     */
    fun readRecognizePrefs() {
        recognizePrefs?.let { prefs ->
            findViewById<EditText>(R.id.etDetectorRepeatCount).setText(
                prefs.detectorStopRepeatCount.toString()
            )
            findViewById<EditText>(R.id.etDetectorSuspendTime).setText(
                prefs.detectorStopSuspendTimeSec.toString()
            )
            findViewById<EditText>(R.id.etDetectorActivatePeriod).setText(
                prefs.detectorStopActivateTimeSec.toString()
            )
            findViewById<SwitchCompat>(R.id.scCameraCalibrate).isChecked =
                prefs.isDetectCameraCalibrate
            findViewById<EditText>(R.id.etDetectorLowLightThreshold).setText(
                prefs.detectorLowLightThreshold.toString()
            )
        }
    }
}
