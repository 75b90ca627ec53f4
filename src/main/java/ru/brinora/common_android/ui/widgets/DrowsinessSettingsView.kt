/*
 * Hosts a drowsiness and yawning settings form: it inflates its layout into itself, links seek
 * bars to live labels and crossfading eye and mouth images, bounds some text fields with
 * InputFilterMinMax, and moves values between the widgets and three preference objects.
 * provideSettings must run before readRecognizePrefs or savePrefs, because until then all three
 * prefs fields are null and both methods skip every group. Ratio seek bar progress is stored as a
 * fraction divided by 100 and read back multiplied by 100.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat

import java.util.Locale

import ru.brinora.common_android.R
import ru.brinora.common_android.utils.toFloat
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.core.prefs.AppPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs

class DrowsinessSettingsView: LinearLayout {
    companion object {
        /**
         * Compile-time switch that readRecognizePrefs checks before loading the yawning switch
         * state; inflateView shows the yawn rows either way.
         */
        const val YAWN_ENABLED = true
    }

    /**
     * Null until provideSettings runs; while a field is null, readRecognizePrefs and savePrefs
     * silently skip the widgets tied to that prefs object.
     */
    private var appPrefs: AppPrefs? = null
    private var recognizePrefs: RecognizePrefs? = null
    private var imagePrefs: ImageConfigurePrefs? = null

    constructor(context: Context) : super(context) { inflateView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { inflateView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { inflateView() }

    /**
     * Only stores the references and does not refresh the widgets, so readRecognizePrefs must be
     * called afterwards to show the stored values.
     */
    fun provideSettings(prefs: IPreferenceManager) {
        appPrefs = prefs.appPrefs
        recognizePrefs = prefs.recognizePrefs
        imagePrefs = prefs.imagePrefs
    }

    private fun inflateView() {
        this.isFocusable = true
        this.isFocusableInTouchMode = true


        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Attaches the inflated children to this view, so the findViewById calls here and in every
        // other method resolve against them; it must come before showYawning and setupListeners.
        inflate(context, R.layout.inner_danger_state_settings_drowsiness, this)

        showYawning(View.VISIBLE)
        setupListeners()
    }

    /**
     * Applies one visibility to every yawn-related row, including the yawning switch row and the
     * mouth ratio rows.
     */
    private fun showYawning(visibility: Int) {
        findViewById<RelativeLayout>(R.id.rl_setting_yawn_frames_ratio).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_setting_yawn_period_detect_situation).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_setting_yawn_period_detect_state).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_setting_yawn_count).visibility = visibility
        findViewById<LinearLayout>(R.id.rl_setting_mouth_open_ratio).visibility = visibility
        findViewById<FrameLayout>(R.id.rl_detect_yawning).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_setting_mouth_width_ratio_smile).visibility = visibility
        findViewById<RelativeLayout>(R.id.rl_setting_mouth_width_offset).visibility = visibility
    }

    /**
     * Formats the speed_limit_text resource with the raw seek bar progress; both the speed
     * listener and readRecognizePrefs call it.
     */
    private fun updateSpeedLimitText(progress: Int) {
        val tv = findViewById<TextView>(R.id.tvSpeedValueRender)
        tv.text = String.format(context.getString(R.string.speed_limit_text), progress)
    }

    /**
     * Runs from every constructor, after inflateView has added the children.
     */
    private fun setupListeners() {
        findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).setOnSeekBarChangeListener(
            object : SeekbarChangeListenerWrapper() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    updateSpeedLimitText(progress)
                }
            }
        )

        setInputFilters()

        // A tap anywhere on the row frame flips its switch, so the user need not hit the small
        // switch itself.
        findViewById<FrameLayout>(R.id.rl_detect_drowsiness).setOnClickListener { findViewById<SwitchCompat>(R.id.scDetectDrowsiness).toggle() }
        findViewById<FrameLayout>(R.id.rl_detect_yawning).setOnClickListener { findViewById<SwitchCompat>(R.id.scDetectYawning).toggle() }
        findViewById<AppCompatSeekBar>(R.id.sbEyeLeftOpenRatio).setOnSeekBarChangeListener(
            object : SeekbarChangeListenerWrapper() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Crossfades the two eye images: at progress 30 the closed image gets alpha
                    // 0.7 and the open one 0.3, so the two alphas always sum to 1.
                    findViewById<TextView>(R.id.tvLeftEyeOpenRatioRender).text = String.format(Locale.US, "%d %%", progress)
                    findViewById<ImageView>(R.id.ivClosedLeftEye).alpha = (100 - progress) / 100F
                    findViewById<ImageView>(R.id.ivOpenLeftEye).alpha = progress / 100F
                }
            }
        )
        findViewById<AppCompatSeekBar>(R.id.sbEyeRightOpenRatio).setOnSeekBarChangeListener(
            object : SeekbarChangeListenerWrapper() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    findViewById<TextView>(R.id.tvRightEyeOpenRatioRender).text = String.format(Locale.US, "%d %%", progress)
                    findViewById<ImageView>(R.id.ivClosedRightEye).alpha = (100 - progress) / 100F
                    findViewById<ImageView>(R.id.ivOpenRightEye).alpha = progress / 100F
                }
            }
        )
        findViewById<AppCompatSeekBar>(R.id.sbMouthOpenRatio).setOnSeekBarChangeListener(
            object : SeekbarChangeListenerWrapper() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Uses the same label and crossfade as the eye bars, here for the closed and
                    // open mouth images.
                    findViewById<TextView>(R.id.tvMouthOpenRatioRender).text = String.format(Locale.US, "%d %%", progress)
                    findViewById<ImageView>(R.id.ivClosedMouth).alpha = (100 - progress) / 100F
                    findViewById<ImageView>(R.id.ivOpenMouth).alpha = progress / 100F
                }
            }
        )
    }

    /**
     * Runs after XML inflation; if provideSettings has not run yet, all prefs are null and this
     * read changes nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        this.readRecognizePrefs()
    }

    private fun setInputFilters() {
        // Ratio fields are bounded to 0 to 1 and head angle fields to 0 to 180; the other numeric
        // fields get no filter here.
        val inputFilterRatio: Array<InputFilter> = arrayOf(InputFilterMinMax(0.0F, 1.0F))
        val inputFilterAngle: Array<InputFilter> = arrayOf(InputFilterMinMax(0.0F, 180.0F))

        findViewById<EditText>(R.id.etHeadRotateDrowsinessDetect).filters = inputFilterAngle
        findViewById<EditText>(R.id.etHeadTiltDrowsinessDetect).filters = inputFilterAngle
        findViewById<EditText>(R.id.etMouthWidthRatioSmile).filters = inputFilterRatio
        findViewById<EditText>(R.id.etPerclos).filters = inputFilterRatio
    }

    fun savePrefs() {
        // The speed bar's raw progress is stored as is, unlike the ratio bars below.
        this.appPrefs?.minSpeedDrowsinessKpH = findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).progress
        this.imagePrefs?.minFramesDetectDrowsiness = findViewById<EditText>(R.id.etDrowsinessMinEventsCount).toInt()
        this.recognizePrefs?.run {
            isDetectDrowsiness = findViewById<SwitchCompat>(R.id.scDetectDrowsiness).isChecked
            isDetectYawning = findViewById<SwitchCompat>(R.id.scDetectYawning).isChecked
            // Ratio bars store progress as a fraction: progress 65 is saved as 0.65.
            leftEyeOpenProbability = findViewById<AppCompatSeekBar>(R.id.sbEyeLeftOpenRatio).progress / 100F
            rightEyeOpenProbability = findViewById<AppCompatSeekBar>(R.id.sbEyeRightOpenRatio).progress / 100F
            // Each field is parsed with the helper that matches its preference type: Long for the
            // Ms values, Int for the counts and the seconds period, and Float for the ratios and
            // angles.
            findViewById<EditText>(R.id.etPerclos).run { perclos = this.toFloat() }
            findViewById<EditText>(R.id.etHeadRotateDrowsinessDetect).run { headRotateAngleDrowsinessDetect = this.toFloat() }
            findViewById<EditText>(R.id.etHeadTiltDrowsinessDetect).run { headTiltAngleDrowsinessDetect = this.toFloat() }
            findViewById<EditText>(R.id.etMouthWidthOffset).run { mouthWidthCalibrated = this.toFloat() }
            findViewById<EditText>(R.id.etMouthWidthRatioSmile).run { mouthWidthRatioSmile = this.toFloat() }
            findViewById<EditText>(R.id.etYawnFramesRatio).run { yawnFramesRatioDetect = this.toFloat() }
            findViewById<EditText>(R.id.etYawnCount).run { yawnCountObserve = this.toInt() }
            findViewById<EditText>(R.id.etYawnPeriodDetectState).run { yawnObservablePeriodSec = this.toInt() }
            findViewById<EditText>(R.id.etYawnPeriodDetectSituation).run { yawnTimeToDetectMs = this.toLong() }
            findViewById<EditText>(R.id.etDangerDetectInPeriod).run { dangerDetectInPeriodDrowsinessMs = this.toLong() }
            thresholdMouthOpenDetect = findViewById<AppCompatSeekBar>(R.id.sbMouthOpenRatio).progress / 100F
        }
    }

    fun readRecognizePrefs() {
        this.appPrefs?.run {
            this.minSpeedDrowsinessKpH.let {
                // Sets the progress and also updates the label directly, because SeekBar calls its
                // listener only when the progress actually changes, so an unchanged value would
                // leave the label unset.
                findViewById<AppCompatSeekBar>(R.id.sbSpeedLimit).progress = it
                updateSpeedLimitText(it)
            }
        }
        this.imagePrefs?.run {
            this.minFramesDetectDrowsiness.let {
                findViewById<EditText>(R.id.etDrowsinessMinEventsCount).setText(it.toString())
            }
        }
        this.recognizePrefs?.run {
            findViewById<SwitchCompat>(R.id.scDetectDrowsiness).isChecked = this.isDetectDrowsiness
            if (YAWN_ENABLED)
                findViewById<SwitchCompat>(R.id.scDetectYawning).isChecked = this.isDetectYawning
            leftEyeOpenProbability.run {
                // Reverses the division in savePrefs; toInt truncates, so 0.255 becomes progress
                // 25. A changed progress fires the listener, which refreshes the label and the eye
                // images.
                findViewById<AppCompatSeekBar>(R.id.sbEyeLeftOpenRatio).progress = (this * 100).toInt()
            }
            rightEyeOpenProbability.run {
                findViewById<AppCompatSeekBar>(R.id.sbEyeRightOpenRatio).progress = (this * 100).toInt()
            }
            // Values are shown with Kotlin's toString, so a whole-number Float such as 30 appears
            // as 30.0.
            findViewById<EditText>(R.id.etYawnFramesRatio).setText(yawnFramesRatioDetect.toString())
            findViewById<EditText>(R.id.etYawnCount).setText(yawnCountObserve.toString())
            findViewById<EditText>(R.id.etYawnPeriodDetectState).setText(yawnObservablePeriodSec.toString())
            findViewById<EditText>(R.id.etYawnPeriodDetectSituation).setText(yawnTimeToDetectMs.toString())
            findViewById<EditText>(R.id.etDangerDetectInPeriod).setText(dangerDetectInPeriodDrowsinessMs.toString())
            findViewById<EditText>(R.id.etPerclos).setText(perclos.toString())
            findViewById<EditText>(R.id.etHeadRotateDrowsinessDetect).setText(headRotateAngleDrowsinessDetect.toString())
            findViewById<EditText>(R.id.etHeadTiltDrowsinessDetect).setText(headTiltAngleDrowsinessDetect.toString())
            findViewById<EditText>(R.id.etMouthWidthOffset).setText(mouthWidthCalibrated.toString())
            findViewById<EditText>(R.id.etMouthWidthRatioSmile).setText(mouthWidthRatioSmile.toString())
            findViewById<AppCompatSeekBar>(R.id.sbMouthOpenRatio).progress = (thresholdMouthOpenDetect * 100).toInt()
        }
    }
}
