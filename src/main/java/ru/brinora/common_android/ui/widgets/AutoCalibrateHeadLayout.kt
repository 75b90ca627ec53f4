/*
 * Shows three auto-calibration settings from RecognizePrefs in editable text fields and writes
 * them back. A caller passes the prefs with provideSettings, then calls readPrefs to fill the
 * fields and savePrefs to store edits. Both read and save do nothing until prefs are provided. The
 * two interval fields work in whole seconds while the prefs hold milliseconds.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import ru.brinora.common_android.R
import ru.brinora.common_base.core.prefs.RecognizePrefs
import java.util.concurrent.TimeUnit

class AutoCalibrateHeadLayout : LinearLayout {

    /**
     * Null until provideSettings runs, and it is the only source readPrefs and savePrefs use.
     */
    private var recognizePrefs: RecognizePrefs? = null

    constructor(context: Context) : super(context) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
        inflateView()
    }

    fun provideSettings(prefs: RecognizePrefs) {
        this.recognizePrefs = prefs
    }

    private fun inflateView() {
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Inflates the calibration layout into this view itself, so the findViewById calls below
        // search its own children.
        inflate(context, R.layout.fragment_debug_settings_calibrate_head, this)
    }

    fun savePrefs() {
        recognizePrefs?.let {
            with(it) {
                // toFloat throws NumberFormatException on empty or non-numeric text, as do the
                // interval parses below. Both intervals are assigned only after both have parsed.
                autoCalibrateSpeed = findViewById<EditText>(R.id.etAutoCalibrateSpeed).text.toString().toFloat()
                // the interval fields show seconds, the prefs keep milliseconds
                val firstPeriodMs =
                    findViewById<EditText>(R.id.etAutoCalibrateFirstInterval).text.toString().toLong().let { sec ->
                        TimeUnit.MILLISECONDS.convert(sec, TimeUnit.SECONDS)
                    }
                val refineIntervalMs =
                    findViewById<EditText>(R.id.etAutoCalibrateRefineInterval).text.toString().toLong()
                        .let { sec ->
                            TimeUnit.MILLISECONDS.convert(sec, TimeUnit.SECONDS)
                        }
                autoCalibrateFirstPeriodMs = firstPeriodMs
                autoCalibrateRefineIntervalMs = refineIntervalMs
            }
        }
    }

    fun readPrefs() {
        recognizePrefs?.let {
            with(it) {
                findViewById<EditText>(R.id.etAutoCalibrateSpeed).setText(autoCalibrateSpeed.toString())
                // The seconds conversion truncates, so 1500 ms shows as 1, and saving that field
                // writes back 1000.
                autoCalibrateFirstPeriodMs.let { ms -> TimeUnit.SECONDS.convert(ms, TimeUnit.MILLISECONDS) }
                    .also { sec -> findViewById<EditText>(R.id.etAutoCalibrateFirstInterval).setText(sec.toString()) }
                autoCalibrateRefineIntervalMs.let { ms -> TimeUnit.SECONDS.convert(ms, TimeUnit.MILLISECONDS) }
                    .also { sec -> findViewById<EditText>(R.id.etAutoCalibrateRefineInterval).setText(sec.toString()) }
            }
        }
    }
}
