/*
 * Binds a vertical settings panel for distraction detection to three preference groups: it
 * inflates its child layout, shows stored values in switches, speed controls and text fields, and
 * writes the edited values back. provideSettings keeps references to the groups, readPrefs copies
 * values from them into the widgets, and savePrefs copies widget values back through toInt,
 * toFloat and toLong helpers. Each group is nullable and handled on its own, so a group that was
 * never provided is skipped in both directions. Every constructor inflates the children first and
 * only then attaches filters and click handlers, because both steps look children up by id.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import ru.brinora.common_android.R
import ru.brinora.common_android.utils.toFloat
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.core.prefs.AppPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs

class DistractionSettingsView : LinearLayout {

  /**
   * These stay null until provideSettings runs; while a group is null, readPrefs and savePrefs
   * skip every widget that belongs to it.
   */
  private var appPrefs: AppPrefs? = null
  private var recognizePrefs: RecognizePrefs? = null
  private var imagePrefs: ImageConfigurePrefs? = null

  constructor(context: Context) : super(context) {
    inflateView()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    inflateView()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    inflateView()
  }

  /**
   * Only stores the three groups and does not refresh the widgets, so a caller that wants stored
   * values shown must call readPrefs after this.
   */
  fun provideSettings(prefs: IPreferenceManager) {
    this.appPrefs = prefs.appPrefs
    this.recognizePrefs = prefs.recognizePrefs
    this.imagePrefs = prefs.imagePrefs
  }

  private fun inflateView() {
    isFocusable = true
    isFocusableInTouchMode = true
    orientation = VERTICAL
    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Inflating with this view as the root attaches the layout's children to it, which the
    // findViewById calls in setupListeners and in the read and save methods depend on.
    inflate(context, R.layout.inner_danger_state_settings_distraction, this)
    setupListeners()
  }

  /**
   * Runs from every constructor, after inflateView has added the children.
   */
  private fun setupListeners() {
    // Filters are installed once here and apply to all later typing, including text set by
    // readPrefs.
    setInputFilters()

    // The click handler is on the surrounding row, so a tap anywhere on the row flips the switch,
    // not only a tap on the switch itself.
    findViewById<FrameLayout>(R.id.rl_detect_distraction_noattention).setOnClickListener {
      findViewById<SwitchCompat>(R.id.scDetectDistractionNoAttention).toggle()
    }

    findViewById<FrameLayout>(R.id.rl_detect_distraction_noface).setOnClickListener {
      findViewById<SwitchCompat>(R.id.scDetectDistractionNoFace).toggle()
    }
  }

  /**
   * readPrefs can only fill widgets for groups already passed to provideSettings; any group still
   * null is left at its layout defaults.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()

    readPrefs()
  }

  private fun setInputFilters() {
    // One filter array, with bounds 0 and 360, is shared by the four turn and tilt angle fields.
    arrayOf<InputFilter>(InputFilterMinMax(0f, 360f)).also {
      findViewById<EditText>(R.id.etLeftTurnHeadAngleNoAttention).setFilters(it)
      findViewById<EditText>(R.id.etRightTurnHeadAngleNoAttention).setFilters(it)
      findViewById<EditText>(R.id.etUpTiltHeadAngleNoAttention).setFilters(it)
      findViewById<EditText>(R.id.etDownTiltHeadAngleNoAttention).setFilters(it)
    }

    // The two offset fields get their own array with bounds -360 and 360, so a signed value such
    // as -15 can be entered.
    arrayOf<InputFilter>(InputFilterMinMax(-360f, 360f)).also {
      findViewById<EditText>(R.id.etHeadTurnAngleOffsetNoAttention).setFilters(it)
      findViewById<EditText>(R.id.etHeadTiltAngleOffsetNoAttention).setFilters(it)
    }
  }

  /**
   * Reads every widget on each call and overwrites the matching preference, whether or not the
   * user changed it.
   */
  fun savePrefs() {
    // Both minimum speeds come from the SpeedControlView's speedInside value rather than from a
    // text field.
    appPrefs?.let { prefs ->
      prefs.minSpeedDistractionNoAttentionKpH = findViewById<SpeedControlView>(R.id.noAttentionSpeedControl).speedInside
      prefs.minSpeedDistractionNoFaceKpH = findViewById<SpeedControlView>(R.id.noFaceSpeedControl).speedInside
    }

    imagePrefs?.let { prefs ->
      prefs.minFramesDetectDistraction = findViewById<EditText>(R.id.etDistractionMinEventsCount).toInt()
    }

    recognizePrefs?.let { prefs ->
      prefs.isDetectDistractionNoAttention = findViewById<SwitchCompat>(R.id.scDetectDistractionNoAttention).isChecked
      prefs.isDetectDistractionNoFace = findViewById<SwitchCompat>(R.id.scDetectDistractionNoFace).isChecked

      prefs.headTurnLeftAngle = findViewById<EditText>(R.id.etLeftTurnHeadAngleNoAttention).toFloat()
      prefs.headTurnRightAngle = findViewById<EditText>(R.id.etRightTurnHeadAngleNoAttention).toFloat()
      prefs.headRotateYawOffset = findViewById<EditText>(R.id.etHeadTurnAngleOffsetNoAttention).toFloat()

      prefs.headTiltUpAngle = findViewById<EditText>(R.id.etUpTiltHeadAngleNoAttention).toFloat()
      prefs.headTiltDownAngle = findViewById<EditText>(R.id.etDownTiltHeadAngleNoAttention).toFloat()
      prefs.headTiltPitchOffset = findViewById<EditText>(R.id.etHeadTiltAngleOffsetNoAttention).toFloat()

      // Within each detection block the speed fields and the frame ratio are parsed as Float,
      // while the two time fields are parsed as Long.
      prefs.distractionNoAttentionSpeedStartMs = findViewById<EditText>(R.id.etDetectSpeedStartNoAttention).toFloat()
      prefs.distractionNoAttentionSpeedEndMs = findViewById<EditText>(R.id.etDetectSpeedEndNoAttention).toFloat()
      prefs.distractionNoAttentionTimeDetectStartMs = findViewById<EditText>(R.id.etDetectTimeStartNoAttention).toLong()
      prefs.distractionNoAttentionTimeDetectEndMs = findViewById<EditText>(R.id.etDetectTimeEndNoAttention).toLong()
      prefs.distractionNoAttentionRatioFrames = findViewById<EditText>(R.id.etFramesRatioNoAttention).toFloat()

      prefs.distractionNoFaceSpeedStartMs = findViewById<EditText>(R.id.etDetectSpeedStartNoFace).toFloat()
      prefs.distractionNoFaceSpeedEndMs = findViewById<EditText>(R.id.etDetectSpeedEndNoFace).toFloat()
      prefs.distractionNoFaceTimeDetectStartMs = findViewById<EditText>(R.id.etDetectTimeStartNoFace).toLong()
      prefs.distractionNoFaceTimeDetectEndMs = findViewById<EditText>(R.id.etDetectTimeEndNoFace).toLong()
      prefs.distractionNoFaceRatioFrames = findViewById<EditText>(R.id.etFramesRatioNoFace).toFloat()
    }
  }

  /**
   * Mirrors savePrefs field for field and in the same grouping, so a value written here can be
   * read back by savePrefs from the same widget.
   */
  fun readPrefs() {
    appPrefs?.let { prefs ->
      findViewById<SpeedControlView>(R.id.noAttentionSpeedControl).speedInside = prefs.minSpeedDistractionNoAttentionKpH
      findViewById<SpeedControlView>(R.id.noFaceSpeedControl).speedInside = prefs.minSpeedDistractionNoFaceKpH
    }

    imagePrefs?.let { prefs ->
      findViewById<EditText>(R.id.etDistractionMinEventsCount).setText(prefs.minFramesDetectDistraction.toString())
    }

    recognizePrefs?.let { prefs ->
      findViewById<SwitchCompat>(R.id.scDetectDistractionNoAttention).isChecked = prefs.isDetectDistractionNoAttention
      findViewById<SwitchCompat>(R.id.scDetectDistractionNoFace).isChecked = prefs.isDetectDistractionNoFace

      // Floats are also shown through toString, so an angle of 30f appears as "30.0", which
      // toFloat can parse back to 30f on save.
      findViewById<EditText>(R.id.etLeftTurnHeadAngleNoAttention).setText(prefs.headTurnLeftAngle.toString())
      findViewById<EditText>(R.id.etRightTurnHeadAngleNoAttention).setText(prefs.headTurnRightAngle.toString())
      findViewById<EditText>(R.id.etHeadTurnAngleOffsetNoAttention).setText(prefs.headRotateYawOffset.toString())

      findViewById<EditText>(R.id.etUpTiltHeadAngleNoAttention).setText(prefs.headTiltUpAngle.toString())
      findViewById<EditText>(R.id.etDownTiltHeadAngleNoAttention).setText(prefs.headTiltDownAngle.toString())
      findViewById<EditText>(R.id.etHeadTiltAngleOffsetNoAttention).setText(prefs.headTiltPitchOffset.toString())

      findViewById<EditText>(R.id.etDetectSpeedStartNoAttention).setText(prefs.distractionNoAttentionSpeedStartMs.toString())
      findViewById<EditText>(R.id.etDetectSpeedEndNoAttention).setText(prefs.distractionNoAttentionSpeedEndMs.toString())
      // The Long times appear without a decimal part, so 1500 shows as "1500" and can be parsed
      // back by toLong.
      findViewById<EditText>(R.id.etDetectTimeStartNoAttention).setText(prefs.distractionNoAttentionTimeDetectStartMs.toString())
      findViewById<EditText>(R.id.etDetectTimeEndNoAttention).setText(prefs.distractionNoAttentionTimeDetectEndMs.toString())
      findViewById<EditText>(R.id.etFramesRatioNoAttention).setText(prefs.distractionNoAttentionRatioFrames.toString())

      findViewById<EditText>(R.id.etDetectSpeedStartNoFace).setText(prefs.distractionNoFaceSpeedStartMs.toString())
      findViewById<EditText>(R.id.etDetectSpeedEndNoFace).setText(prefs.distractionNoFaceSpeedEndMs.toString())
      findViewById<EditText>(R.id.etDetectTimeStartNoFace).setText(prefs.distractionNoFaceTimeDetectStartMs.toString())
      findViewById<EditText>(R.id.etDetectTimeEndNoFace).setText(prefs.distractionNoFaceTimeDetectEndMs.toString())
      findViewById<EditText>(R.id.etFramesRatioNoFace).setText(prefs.distractionNoFaceRatioFrames.toString())
    }
  }
}
