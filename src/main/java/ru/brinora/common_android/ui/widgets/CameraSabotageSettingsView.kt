/*
 * Edits camera-sabotage detection settings that are spread across three prefs objects: a speed
 * threshold in AppPrefs, the detect switch and detection period in RecognizePrefs, and two frame
 * counts in ImageConfigurePrefs. provideSettings pulls all three from one IPreferenceManager.
 * readPrefs copies their values into the inflated controls, and savePrefs copies the controls
 * back, each skipping any prefs object that is still null. The seek bar drives a live speed label
 * through its listener. readPrefs also runs from onFinishInflate, where it fills nothing unless
 * provideSettings has already run.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import ru.brinora.common_android.R
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.core.prefs.AppPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs

class CameraSabotageSettingsView : LinearLayout {

    private var recognizePrefs: RecognizePrefs? = null
    private var appPrefs: AppPrefs? = null
    private var imagePrefs: ImageConfigurePrefs? = null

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

    /**
     * Inside with, the unqualified names read the manager's properties, so the labelled this is
     * needed to assign this view's same-named fields.
     */
    fun provideSettings(prefs: IPreferenceManager) {
        with(prefs) {
            this@CameraSabotageSettingsView.appPrefs = appPrefs
            this@CameraSabotageSettingsView.recognizePrefs = recognizePrefs
            this@CameraSabotageSettingsView.imagePrefs = imagePrefs
        }
    }

    private fun inflateView() {
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Listeners are attached right after inflation because the seek bar and the row exist only
        // once the layout has been added to this view.
        inflate(context, R.layout.inner_danger_state_settings_camera_sabotage, this)
        setupListeners()
    }

    /**
     * Formats the integer progress into the speed_limit_text resource string and shows the result
     * in the label beside the seek bar.
     */
    private fun updateSpeedLimitText(progress: Int) {
        findViewById<TextView>(R.id.tvSpeedValueRender).text =
            String.format(context.getString(R.string.speed_limit_text), progress)
    }

    private fun setupListeners() {
        findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).setOnSeekBarChangeListener(object :
            SeekbarChangeListenerWrapper() {

            // Runs for user drags and for programmatic setProgress alike, because fromUser is
            // ignored.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateSpeedLimitText(progress)
            }
        })

        // tapping the whole row toggles the switch
        findViewById<FrameLayout>(R.id.rl_detect_not_fasten_camera_sabotage).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectNNCameraSabotage).toggle()
        }
    }

    /**
     * Android calls this only when the view is inflated from XML, not when it is built with a
     * constructor in code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        readPrefs()
    }

    fun savePrefs() {
        appPrefs?.let {
            with(it) {
                // The seek bar progress is stored as-is, with no scaling.
                minSpeedCameraSabotageKpH = findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).progress
            }
        }

        recognizePrefs?.let {
            with(it) {
                isDetectCameraSabotage = findViewById<SwitchCompat>(R.id.scDetectNNCameraSabotage).isChecked
                dangerDetectInPeriodCameraSabotageMs =
                    findViewById<EditText>(R.id.etCameraSabotageTimeDetect).toLong()
            }
        }

        imagePrefs?.let {
            // The image count field maps to the max frames pref, and the danger count field maps
            // to the min frames pref.
            it.maxFramesDetectCameraSabotage = findViewById<EditText>(R.id.etCameraSabotageImageCount).toInt()
            it.minFramesDetectCameraSabotage = findViewById<EditText>(R.id.etCameraSabotageDangerCount).toInt()
        }
    }

    fun readPrefs() {
        appPrefs?.let {
            with(it) {
                with(findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit)) {
                    val progress = minSpeedCameraSabotageKpH
                    setProgress(progress)
                    // Called directly because setProgress does not notify the listener when the
                    // value is unchanged, for example a stored 0 on a fresh bar, so the label
                    // would otherwise stay stale.
                    updateSpeedLimitText(progress)
                }
            }
        }

        recognizePrefs?.let {
            with(it) {
                findViewById<SwitchCompat>(R.id.scDetectNNCameraSabotage).isChecked = isDetectCameraSabotage
                with(dangerDetectInPeriodCameraSabotageMs) {
                    findViewById<EditText>(R.id.etCameraSabotageTimeDetect).setText(toString())
                }
            }
        }

        imagePrefs?.let {
            it.let { prefs ->
                findViewById<EditText>(R.id.etCameraSabotageImageCount).setText(prefs.maxFramesDetectCameraSabotage.toString())
                findViewById<EditText>(R.id.etCameraSabotageDangerCount).setText(prefs.minFramesDetectCameraSabotage.toString())
            }
        }
    }
}
