/*
 * Builds a settings panel for the danger-detection options: it inflates a layout of switches,
 * number fields and seek bars, and copies values between those widgets and three preference
 * objects. The preference objects arrive through provideSettings after construction, so the call
 * in init to readRecognizePrefs finds them null and changes nothing. A caller must first call
 * provideSettings, then readRecognizePrefs to fill the widgets, and later saveRecognizePrefs to
 * write the edited values back. Both transfer methods look every widget up by id on each call and
 * keep no widget references, so the inflated layout is the only shared view state.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import java.util.Locale
import ru.brinora.common_android.R
import ru.brinora.common_android.utils.toFloat
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs

/**
 * The JvmOverloads constructor lets the view be created from code or from XML; the attrs and style
 * id go straight to LinearLayout.
 */
class DangerSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, attributeSetId: Int = 0):
    LinearLayout(context, attrs, attributeSetId){

    /**
     * The three preference holders stay null until provideSettings runs; every read or save step
     * is wrapped in a null check, so each holder is simply skipped while unset.
     */
    private var recognizePrefs: RecognizePrefs? = null
    private var imagePrefs: ImageConfigurePrefs? = null
    private var commonsPrefs: CommonPrefs? = null

    /**
     * Inflation must come before setupChildren, because setupChildren looks up children by id and
     * would find nothing in an empty layout.
     */
    init{
        inflateView()
        setupChildren()
    }

    /**
     * Only stores the references and does not refresh the widgets; call readRecognizePrefs
     * afterwards to show the stored values. A later call replaces all three holders.
     */
    fun provideSettings(prefs: IPreferenceManager){
        this.recognizePrefs = prefs.recognizePrefs
        this.imagePrefs = prefs.imagePrefs
        this.commonsPrefs = prefs.commonPrefs
    }

    /**
     * Sets up the container itself, then attaches the children of inner_danger_state_settings to
     * this view.
     */
    private fun inflateView(){
        // Making the container focusable, also in touch mode, lets the panel itself hold focus
        // instead of passing it on to one of its fields.
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why findViewById on this view can reach them.
        LinearLayout.inflate(context, R.layout.inner_danger_state_settings, this)
    }

    /**
     * Runs from init, after inflateView has added the children, so the findViewById lookups
     * below can rely on the inflated layout.
     */
    private fun setupChildren() {

        // Filters go in before any text is set, so they are in place when readRecognizePrefs later
        // fills the fields.
        setInputFilters()

        // Tapping the row frame flips its switch, so the whole row works as a target. Only these
        // three rows get such a handler; the other switches respond only to taps on the switch
        // itself.
        findViewById<FrameLayout>(R.id.rl_detect_distraction_noattention).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectDistractionNoAttention).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_detect_drowsiness).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectDrowsiness).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_detect_yawning).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectYawning).toggle()
        }

        // All three seek bar listeners are registered before readRecognizePrefs runs, so setting
        // progress from preferences also updates the labels and images.
        findViewById<AppCompatSeekBar>(R.id.sbEyeLeftOpenRatio).setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shows the raw progress as a percent; Locale.US keeps the number format the same
                // on every device locale.
                findViewById<TextView>(R.id.tvLeftEyeOpenRatioRender).text = String.format(Locale.US, "%d %%", progress)
                // The closed and open images cross-fade. Progress 35 gives closed alpha (100 - 35)
                // / 100 = 0.65 and open alpha 0.35, and the two values always add up to 1.
                findViewById<ImageView>(R.id.ivClosedLeftEye).alpha = (100f - progress) / 100f
                findViewById<ImageView>(R.id.ivOpenLeftEye).alpha = progress / 100f
            }
        })

        findViewById<AppCompatSeekBar>(R.id.sbEyeRightOpenRatio).setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tvRightEyeOpenRatioRender).text = String.format(Locale.US, "%d %%", progress)
                findViewById<ImageView>(R.id.ivClosedRightEye).alpha = (100f - progress) / 100f
                findViewById<ImageView>(R.id.ivOpenRightEye).alpha = progress / 100f
            }
        })

        findViewById<AppCompatSeekBar>(R.id.sbMouthOpenRatio).setOnSeekBarChangeListener(object : SeekbarChangeListenerWrapper() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tvMouthOpenRatioRender).text = String.format(Locale.US, "%d %%", progress)
                findViewById<ImageView>(R.id.ivClosedMouth).alpha = (100f - progress) / 100f
                findViewById<ImageView>(R.id.ivOpenMouth).alpha = progress / 100f
            }
        })

        // Runs while the holders are still null at construction, so here it only has an effect if
        // they were set before setupChildren runs.
        readRecognizePrefs()
    }

    /**
     * Attaches InputFilterMinMax to each numeric field with its own bounds. Assigning a new array
     * replaces any filters the field already had, such as ones set in the layout.
     */
    private fun setInputFilters(){
        // Head rotate and tilt for drowsiness use 0 to 180, PERCLOS and the smile width ratio use
        // 0 to 1, and the four no-attention angles use 0 to 360.
        findViewById<EditText>(R.id.etHeadRotateDrowsinessDetect).filters = arrayOf(InputFilterMinMax(0f, 180f))
        findViewById<EditText>(R.id.etHeadTiltDrowsinessDetect).filters = arrayOf(InputFilterMinMax(0f, 180f))
        findViewById<EditText>(R.id.etMouthWidthRatioSmile).filters = arrayOf(InputFilterMinMax(0f, 1f))
        findViewById<EditText>(R.id.etPerclos).filters = arrayOf(InputFilterMinMax(0f, 1f))

        findViewById<EditText>(R.id.etLeftTurnHeadAngleNoAttention).filters = arrayOf(InputFilterMinMax(0f, 360f))
        findViewById<EditText>(R.id.etRightTurnHeadAngleNoAttention).filters = arrayOf(InputFilterMinMax(0f, 360f))
        findViewById<EditText>(R.id.etUpTiltHeadAngleNoAttention).filters = arrayOf(InputFilterMinMax(0f, 360f))
        findViewById<EditText>(R.id.etDownTiltHeadAngleNoAttention).filters = arrayOf(InputFilterMinMax(0f, 360f))

        // The two offsets are the only fields with negative bounds, -360 to 360, so an offset can
        // shift the angle either way.
        findViewById<EditText>(R.id.etHeadTurnAngleOffsetNoAttention).filters = arrayOf(InputFilterMinMax(-360f, 360f))
        findViewById<EditText>(R.id.etHeadTiltAngleOffsetNoAttention).filters = arrayOf(InputFilterMinMax(-360f, 360f))
    }

    /**
     * Reads every widget and writes it into the preference objects. recognizePrefs and imagePrefs
     * are handled independently, so a null one is skipped without stopping the other.
     */
    fun saveRecognizePrefs() {
        // Text is converted with the toLong, toFloat and toInt extensions from the utils package,
        // and the target type follows each property: the time periods use toLong, angles and
        // ratios use toFloat.
        recognizePrefs?.let {
            it.isDetectDistractionNoAttention = findViewById<SwitchCompat>(R.id.scDetectDistractionNoAttention).isChecked
            it.isDetectDistractionNoFace = findViewById<SwitchCompat>(R.id.scDetectDistractionNoFace).isChecked
            it.isDetectDrowsiness = findViewById<SwitchCompat>(R.id.scDetectDrowsiness).isChecked
            it.isDetectYawning = findViewById<SwitchCompat>(R.id.scDetectYawning).isChecked
            it.isDetectNotFastenBelt = findViewById<SwitchCompat>(R.id.scDetectNNBelt).isChecked
            it.isDetectCellPhone = findViewById<SwitchCompat>(R.id.scDetectNNPhone).isChecked
            it.isDetectEating = findViewById<SwitchCompat>(R.id.scDetectNNEating).isChecked
            it.isDetectSmoking = findViewById<SwitchCompat>(R.id.scDetectNNSmoking).isChecked

            // These four fields hold periods in milliseconds, read as Long.
            it.dangerDetectInPeriodSeatBeltMs = findViewById<EditText>(R.id.etBeltTimeDetect).toLong()
            it.dangerDetectInPeriodCellPhoneMs = findViewById<EditText>(R.id.etPhoneTimeDetect).toLong()
            it.dangerDetectInPeriodEatingMs = findViewById<EditText>(R.id.etEatingTimeDetect).toLong()
            it.dangerDetectInPeriodSmokingMs = findViewById<EditText>(R.id.etSmokingTimeDetect).toLong()

            it.headTurnLeftAngle = findViewById<EditText>(R.id.etLeftTurnHeadAngleNoAttention).toFloat()
            it.headTurnRightAngle = findViewById<EditText>(R.id.etRightTurnHeadAngleNoAttention).toFloat()
            it.headRotateYawOffset = findViewById<EditText>(R.id.etHeadTurnAngleOffsetNoAttention).toFloat()
            it.headTiltUpAngle = findViewById<EditText>(R.id.etUpTiltHeadAngleNoAttention).toFloat()
            it.headTiltDownAngle = findViewById<EditText>(R.id.etDownTiltHeadAngleNoAttention).toFloat()
            it.headTiltPitchOffset = findViewById<EditText>(R.id.etHeadTiltAngleOffsetNoAttention).toFloat()

            it.distractionNoAttentionSpeedStartMs = findViewById<EditText>(R.id.etDetectSpeedStartNoAttention).toFloat()
            it.distractionNoAttentionSpeedEndMs = findViewById<EditText>(R.id.etDetectSpeedEndNoAttention).toFloat()
            it.distractionNoAttentionTimeDetectStartMs = findViewById<EditText>(R.id.etDetectTimeStartNoAttention).toLong()
            it.distractionNoAttentionTimeDetectEndMs = findViewById<EditText>(R.id.etDetectTimeEndNoAttention).toLong()
            it.distractionNoAttentionRatioFrames = findViewById<EditText>(R.id.etFramesRatioNoAttention).toFloat()

            it.distractionNoFaceSpeedStartMs = findViewById<EditText>(R.id.etDetectSpeedStartNoFace).toFloat()
            it.distractionNoFaceSpeedEndMs = findViewById<EditText>(R.id.etDetectSpeedEndNoFace).toFloat()
            it.distractionNoFaceTimeDetectStartMs = findViewById<EditText>(R.id.etDetectTimeStartNoFace).toLong()
            it.distractionNoFaceTimeDetectEndMs = findViewById<EditText>(R.id.etDetectTimeEndNoFace).toLong()
            it.distractionNoFaceRatioFrames = findViewById<EditText>(R.id.etFramesRatioNoFace).toFloat()

            // Seek bar progress is stored divided by 100; progress 72 becomes 0.72.
            it.leftEyeOpenProbability = findViewById<AppCompatSeekBar>(R.id.sbEyeLeftOpenRatio).progress / 100f
            it.rightEyeOpenProbability = findViewById<AppCompatSeekBar>(R.id.sbEyeRightOpenRatio).progress / 100f

            it.perclos = findViewById<EditText>(R.id.etPerclos).toFloat()
            it.headRotateAngleDrowsinessDetect = findViewById<EditText>(R.id.etHeadRotateDrowsinessDetect).toFloat()
            it.headTiltAngleDrowsinessDetect = findViewById<EditText>(R.id.etHeadTiltDrowsinessDetect).toFloat()

            it.mouthWidthCalibrated = findViewById<EditText>(R.id.etMouthWidthOffset).toFloat()
            it.mouthWidthRatioSmile = findViewById<EditText>(R.id.etMouthWidthRatioSmile).toFloat()

            it.yawnFramesRatioDetect = findViewById<EditText>(R.id.etYawnFramesRatio).toFloat()
            // Count and observable period are whole numbers and use toInt. dangersDetectIntervalMs
            // also uses toInt, unlike the other millisecond fields, which use toLong.
            it.yawnCountObserve = findViewById<EditText>(R.id.etYawnCount).toInt()
            it.yawnObservablePeriodSec = findViewById<EditText>(R.id.etYawnPeriodDetectState).toInt()
            it.yawnTimeToDetectMs = findViewById<EditText>(R.id.etYawnPeriodDetectSituation).toLong()
            it.dangersDetectIntervalMs = findViewById<EditText>(R.id.etDangersDetectInterval).toInt()
            // Mouth-open threshold uses the same /100 scale as the eye seek bars, so progress 40
            // becomes 0.40.
            it.thresholdMouthOpenDetect = findViewById<AppCompatSeekBar>(R.id.sbMouthOpenRatio).progress / 100F

        }

        // Frame-ratio settings for the belt, phone, eating and smoking detectors live in
        // imagePrefs, not recognizePrefs.
        imagePrefs?.let{
            it.percentFramesDetectBelt = findViewById<EditText>(R.id.etBeltDangerFramesRatio).toFloat()
            it.percentFramesDetectPhone = findViewById<EditText>(R.id.etPhoneDangerFramesRatio).toFloat()
            it.percentFramesDetectEating = findViewById<EditText>(R.id.etEatingDangerFramesRatio).toFloat()
            it.percentFramesDetectSmoking = findViewById<EditText>(R.id.etSmokingDangerFramesRatio).toFloat()
        }

    }

    /**
     * The reverse of saveRecognizePrefs: fills the widgets from each holder that is set. It also
     * fills the neural frames-per-second field from commonsPrefs.
     */
    fun readRecognizePrefs() {
        // Numbers go into the text fields through toString, so a Float such as 30 shows as "30.0".
        recognizePrefs?.let {
            findViewById<SwitchCompat>(R.id.scDetectDistractionNoAttention).isChecked = it.isDetectDistractionNoAttention
            findViewById<SwitchCompat>(R.id.scDetectDistractionNoFace).isChecked = it.isDetectDistractionNoFace
            findViewById<SwitchCompat>(R.id.scDetectDrowsiness).isChecked = it.isDetectDrowsiness
            findViewById<SwitchCompat>(R.id.scDetectYawning).isChecked = it.isDetectYawning
            findViewById<SwitchCompat>(R.id.scDetectNNBelt).isChecked = it.isDetectNotFastenBelt
            findViewById<SwitchCompat>(R.id.scDetectNNPhone).isChecked = it.isDetectCellPhone
            findViewById<SwitchCompat>(R.id.scDetectNNEating).isChecked = it.isDetectEating
            findViewById<SwitchCompat>(R.id.scDetectNNSmoking).isChecked = it.isDetectSmoking

            findViewById<EditText>(R.id.etBeltTimeDetect).setText(it.dangerDetectInPeriodSeatBeltMs.toString())
            findViewById<EditText>(R.id.etPhoneTimeDetect).setText(it.dangerDetectInPeriodCellPhoneMs.toString())
            findViewById<EditText>(R.id.etEatingTimeDetect).setText(it.dangerDetectInPeriodEatingMs.toString())
            findViewById<EditText>(R.id.etSmokingTimeDetect).setText(it.dangerDetectInPeriodSmokingMs.toString())

            findViewById<EditText>(R.id.etLeftTurnHeadAngleNoAttention).setText(it.headTurnLeftAngle.toString())
            findViewById<EditText>(R.id.etRightTurnHeadAngleNoAttention).setText(it.headTurnRightAngle.toString())
            findViewById<EditText>(R.id.etHeadTurnAngleOffsetNoAttention).setText(it.headRotateYawOffset.toString())
            findViewById<EditText>(R.id.etUpTiltHeadAngleNoAttention).setText(it.headTiltUpAngle.toString())
            findViewById<EditText>(R.id.etDownTiltHeadAngleNoAttention).setText(it.headTiltDownAngle.toString())
            findViewById<EditText>(R.id.etHeadTiltAngleOffsetNoAttention).setText(it.headTiltPitchOffset.toString())

            findViewById<EditText>(R.id.etDetectSpeedStartNoAttention).setText(it.distractionNoAttentionSpeedStartMs.toString())
            findViewById<EditText>(R.id.etDetectSpeedEndNoAttention).setText(it.distractionNoAttentionSpeedEndMs.toString())
            findViewById<EditText>(R.id.etDetectTimeStartNoAttention).setText(it.distractionNoAttentionTimeDetectStartMs.toString())
            findViewById<EditText>(R.id.etDetectTimeEndNoAttention).setText(it.distractionNoAttentionTimeDetectEndMs.toString())
            findViewById<EditText>(R.id.etFramesRatioNoAttention).setText(it.distractionNoAttentionRatioFrames.toString())

            findViewById<EditText>(R.id.etDetectSpeedStartNoFace).setText(it.distractionNoFaceSpeedStartMs.toString())
            findViewById<EditText>(R.id.etDetectSpeedEndNoFace).setText(it.distractionNoFaceSpeedEndMs.toString())
            findViewById<EditText>(R.id.etDetectTimeStartNoFace).setText(it.distractionNoFaceTimeDetectStartMs.toString())
            findViewById<EditText>(R.id.etDetectTimeEndNoFace).setText(it.distractionNoFaceTimeDetectEndMs.toString())
            findViewById<EditText>(R.id.etFramesRatioNoFace).setText(it.distractionNoFaceRatioFrames.toString())

            // Probability is scaled by 100 and toInt drops the fraction, so 0.456 gives progress
            // 45. Saving then writes back 0.45, which means a value can lose precision after a
            // read and a save.
            findViewById<AppCompatSeekBar>(R.id.sbEyeLeftOpenRatio).progress = (it.leftEyeOpenProbability * 100F).toInt()
            findViewById<AppCompatSeekBar>(R.id.sbEyeRightOpenRatio).progress = (it.rightEyeOpenProbability * 100F).toInt()

            findViewById<EditText>(R.id.etYawnFramesRatio).setText(it.yawnFramesRatioDetect.toString())
            findViewById<EditText>(R.id.etYawnCount).setText(it.yawnCountObserve.toString())
            findViewById<EditText>(R.id.etYawnPeriodDetectState).setText(it.yawnObservablePeriodSec.toString())
            findViewById<EditText>(R.id.etYawnPeriodDetectSituation).setText(it.yawnTimeToDetectMs.toString())
            findViewById<EditText>(R.id.etDangersDetectInterval).setText(it.dangersDetectIntervalMs.toString())

            findViewById<EditText>(R.id.etPerclos).setText(it.perclos.toString())
            findViewById<EditText>(R.id.etHeadRotateDrowsinessDetect).setText(it.headRotateAngleDrowsinessDetect.toString())
            findViewById<EditText>(R.id.etHeadTiltDrowsinessDetect).setText(it.headTiltAngleDrowsinessDetect.toString())

            findViewById<EditText>(R.id.etMouthWidthOffset).setText(it.mouthWidthCalibrated.toString())
            findViewById<EditText>(R.id.etMouthWidthRatioSmile).setText(it.mouthWidthRatioSmile.toString())

            // Setting progress fires the listener registered in setupChildren, which redraws the
            // percent label and the image alphas for the new value.
            findViewById<AppCompatSeekBar>(R.id.sbMouthOpenRatio).progress = (it.thresholdMouthOpenDetect * 100F).toInt()
        }

        // Fills the detector frame-ratio fields from imagePrefs, the same four that
        // saveRecognizePrefs writes back.
        imagePrefs?.let {
            findViewById<EditText>(R.id.etBeltDangerFramesRatio).setText(it.percentFramesDetectBelt.toString())
            findViewById<EditText>(R.id.etEatingDangerFramesRatio).setText(it.percentFramesDetectEating.toString())
            findViewById<EditText>(R.id.etPhoneDangerFramesRatio).setText(it.percentFramesDetectPhone.toString())
            findViewById<EditText>(R.id.etSmokingDangerFramesRatio).setText(it.percentFramesDetectSmoking.toString())
        }

        // Fills etNeuralFramesPerSecond from beltModelFramesPerSecond, read from commonsPrefs.
        commonsPrefs?.let {
            findViewById<EditText>(R.id.etNeuralFramesPerSecond).setText(it.beltModelFramesPerSecond.toString())
        }

    }

}
