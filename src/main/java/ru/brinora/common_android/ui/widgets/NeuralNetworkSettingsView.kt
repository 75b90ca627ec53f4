/*
 * A settings panel that edits neural-network detection settings spread over four preference groups
 * from one IPreferenceManager. Per-behaviour minimum speeds go to AppPrefs; switches, confidences
 * and detection periods go to RecognizePrefs; frame ratios go to ImageConfigurePrefs; a
 * frames-per-second value goes to CommonPrefs. Construction inflates the layout and wires each row
 * to toggle its switch. Once provideSettings has stored the groups, readPrefs fills the form and
 * saveRecognizePrefs writes it back. Each group is handled on its own, so one missing group does
 * not block the others.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat

import ru.brinora.common_android.R
import ru.brinora.common_android.utils.toFloat
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.core.prefs.AppPrefs
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.core.prefs.ImageConfigurePrefs
import ru.brinora.common_base.core.prefs.RecognizePrefs

class NeuralNetworkSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(
    context, attrs, defStyle
) {
    /**
     * The four groups are filled together by provideSettings and are null before that. Each read
     * and save section null-checks its own group.
     */
    private var recognizePrefs: RecognizePrefs? = null
    private var imagePrefs: ImageConfigurePrefs? = null
    private var commonsPrefs: CommonPrefs? = null
    private var appPrefs: AppPrefs? = null

    init {
        inflateView()
    }

    fun provideSettings(prefs: IPreferenceManager) {
        recognizePrefs = prefs.recognizePrefs
        imagePrefs = prefs.imagePrefs
        commonsPrefs = prefs.commonPrefs
        appPrefs = prefs.appPrefs
    }

    private fun inflateView() {
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // The layout is inflated with this view as its root, so the children become direct
        // descendants that findViewById can reach. setupListeners depends on that having happened
        // first.
        LinearLayout.inflate(context, R.layout.inner_danger_state_settings_neuralnetwork, this)
        setupListeners()
    }

    /**
     * Runs from every constructor, after inflateView has added the children.
     */
    private fun setupListeners() {
        // Each of the five rows flips its matching switch when tapped anywhere on it. A row id and
        // its switch id must stay paired, or a tap will flip the wrong setting.
        findViewById<FrameLayout>(R.id.rl_detect_not_fasten_belt).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectNNBelt).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_detect_back_belt).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectBackBelt).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_detect_not_phone).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectNNPhone).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_detect_not_fasten_smoking).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectNNSmoking).toggle()
        }

        findViewById<FrameLayout>(R.id.rl_detect_eating).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scDetectNNEating).toggle()
        }
    }

    /**
     * This runs during XML inflation, before provideSettings can have stored any group, so every
     * section of readPrefs is skipped here. Stored values appear only when readPrefs is called
     * after provideSettings.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        readPrefs()
    }

    /**
     * Writes the form back group by group, in the order AppPrefs, RecognizePrefs,
     * ImageConfigurePrefs, CommonPrefs. Each group is written only if it was provided.
     */
    fun saveRecognizePrefs() {
        // Copies speedInside from each of the four SpeedControlView widgets into the matching
        // minimum-speed setting.
        appPrefs?.let {
            it.minSpeedBeltNotFastenKpH = findViewById<SpeedControlView>(R.id.beltSpeedControlView).speedInside
            it.minSpeedEatingKpH = findViewById<SpeedControlView>(R.id.eatingSpeedControlView).speedInside
            it.minSpeedSmokingKpH = findViewById<SpeedControlView>(R.id.smokingSpeedControlView).speedInside
            it.minSpeedPhoneKpH = findViewById<SpeedControlView>(R.id.phoneSpeedControlView).speedInside
        }
        // Switch states are stored as booleans. Confidence fields go through the toFloat
        // extension. The four detection-period fields go through toLong.
        recognizePrefs?.let { prefs ->
            prefs.isDetectNotFastenBelt = findViewById<SwitchCompat>(R.id.scDetectNNBelt).isChecked
            prefs.isDetectBackBelt = findViewById<SwitchCompat>(R.id.scDetectBackBelt).isChecked
            prefs.confidenceFrontBeltTop = findViewById<EditText>(R.id.etFrontBeltTopConfidence).toFloat()
            prefs.confidenceFrontBeltBottom = findViewById<EditText>(R.id.etFrontBeltBottomConfidence).toFloat()
            prefs.confidenceBackBeltTop = findViewById<EditText>(R.id.etBackBeltTopConfidence).toFloat()
            prefs.confidenceBackBeltBottom = findViewById<EditText>(R.id.etBackBeltBottomConfidence).toFloat()
            prefs.isDetectCellPhone = findViewById<SwitchCompat>(R.id.scDetectNNPhone).isChecked
            prefs.confidenceDetectCellPhone = findViewById<EditText>(R.id.etPhoneConfidence).toFloat()
            prefs.isDetectEating = findViewById<SwitchCompat>(R.id.scDetectNNEating).isChecked
            prefs.confidenceDetectEating = findViewById<EditText>(R.id.etEatingConfidence).toFloat()
            prefs.isDetectSmoking = findViewById<SwitchCompat>(R.id.scDetectNNSmoking).isChecked
            prefs.confidenceDetectSmoking = findViewById<EditText>(R.id.etSmokingConfidence).toFloat()
            prefs.dangerDetectInPeriodSeatBeltMs = findViewById<EditText>(R.id.etBeltTimeDetect).toLong()
            prefs.dangerDetectInPeriodCellPhoneMs = findViewById<EditText>(R.id.etPhoneTimeDetect).toLong()
            prefs.dangerDetectInPeriodEatingMs = findViewById<EditText>(R.id.etEatingTimeDetect).toLong()
            prefs.dangerDetectInPeriodSmokingMs = findViewById<EditText>(R.id.etSmokingTimeDetect).toLong()
        }
        // The per-behaviour frame-ratio fields are parsed as Float into ImageConfigurePrefs.
        imagePrefs?.let { prefs ->
            prefs.percentFramesDetectBelt = findViewById<EditText>(R.id.etBeltDangerFramesRatio).toFloat()
            prefs.percentFramesDetectPhone = findViewById<EditText>(R.id.etPhoneDangerFramesRatio).toFloat()
            prefs.percentFramesDetectEating = findViewById<EditText>(R.id.etEatingDangerFramesRatio).toFloat()
            prefs.percentFramesDetectSmoking = findViewById<EditText>(R.id.etSmokingDangerFramesRatio).toFloat()
        }
        // Only the frames-per-second value lives in CommonPrefs, parsed as Float.
        commonsPrefs?.let { prefs ->
            prefs.beltModelFramesPerSecond = findViewById<EditText>(R.id.etNeuralFramesPerSecond).toFloat()
        }
    }

    /**
     * Mirror of saveRecognizePrefs. The fields are listed in a slightly different order here, but
     * each view id is tied to the same property in both methods. When a field is added, both
     * methods need the matching pair.
     */
    fun readPrefs() {
        // Pushes each stored minimum speed into its SpeedControlView through speedInside.
        appPrefs?.let {
            findViewById<SpeedControlView>(R.id.beltSpeedControlView).speedInside = it.minSpeedBeltNotFastenKpH
            findViewById<SpeedControlView>(R.id.eatingSpeedControlView).speedInside = it.minSpeedEatingKpH
            findViewById<SpeedControlView>(R.id.phoneSpeedControlView).speedInside = it.minSpeedPhoneKpH
            findViewById<SpeedControlView>(R.id.smokingSpeedControlView).speedInside = it.minSpeedSmokingKpH
        }
        recognizePrefs?.let { prefs ->
            findViewById<SwitchCompat>(R.id.scDetectNNBelt).isChecked = prefs.isDetectNotFastenBelt
            findViewById<SwitchCompat>(R.id.scDetectBackBelt).isChecked = prefs.isDetectBackBelt
            // Float confidences are shown through Kotlin's toString, so a stored 0.5f appears as
            // "0.5".
            findViewById<EditText>(R.id.etFrontBeltTopConfidence).setText(
                prefs.confidenceFrontBeltTop
                    .toString()
            )
            findViewById<EditText>(R.id.etFrontBeltBottomConfidence).setText(
                prefs.confidenceFrontBeltBottom
                    .toString()
            )
            findViewById<EditText>(R.id.etBackBeltTopConfidence).setText(
                prefs.confidenceBackBeltTop.toString()
            )
            findViewById<EditText>(R.id.etBackBeltBottomConfidence).setText(
                prefs.confidenceBackBeltBottom.toString()
            )
            findViewById<SwitchCompat>(R.id.scDetectNNPhone).isChecked = prefs.isDetectCellPhone
            findViewById<EditText>(R.id.etPhoneConfidence).setText(
                prefs.confidenceDetectCellPhone.toString()
            )
            findViewById<SwitchCompat>(R.id.scDetectNNEating).isChecked = prefs.isDetectEating
            findViewById<EditText>(R.id.etEatingConfidence).setText(prefs.confidenceDetectEating.toString())
            findViewById<SwitchCompat>(R.id.scDetectNNSmoking).isChecked = prefs.isDetectSmoking
            findViewById<EditText>(R.id.etSmokingConfidence).setText(prefs.confidenceDetectSmoking.toString())
            // Long periods are shown as plain digits, so a stored 3000 appears as "3000".
            findViewById<EditText>(R.id.etBeltTimeDetect).setText(
                prefs
                    .dangerDetectInPeriodSeatBeltMs
                    .toString()
            )
            findViewById<EditText>(R.id.etPhoneTimeDetect).setText(
                prefs
                    .dangerDetectInPeriodCellPhoneMs
                    .toString()
            )
            findViewById<EditText>(R.id.etEatingTimeDetect).setText(
                prefs
                    .dangerDetectInPeriodEatingMs
                    .toString()
            )
            findViewById<EditText>(R.id.etSmokingTimeDetect).setText(
                prefs
                    .dangerDetectInPeriodSmokingMs
                    .toString()
            )
        }
        // Frame ratios are shown as Float text, in the same way as the confidences.
        imagePrefs?.let { prefs ->
            findViewById<EditText>(R.id.etBeltDangerFramesRatio).setText(
                prefs.percentFramesDetectBelt.toString()
            )
            findViewById<EditText>(R.id.etEatingDangerFramesRatio).setText(prefs.percentFramesDetectEating.toString())
            findViewById<EditText>(R.id.etPhoneDangerFramesRatio).setText(
                prefs.percentFramesDetectPhone.toString()
            )
            findViewById<EditText>(R.id.etSmokingDangerFramesRatio)
                .setText(
                    prefs.percentFramesDetectSmoking.toString()
                )
        }
        // The single CommonPrefs value fills the frames-per-second field.
        commonsPrefs?.let { prefs ->
            findViewById<EditText>(R.id.etNeuralFramesPerSecond)
                .setText(
                    prefs.beltModelFramesPerSecond.toString()
                )
        }
    }
}
