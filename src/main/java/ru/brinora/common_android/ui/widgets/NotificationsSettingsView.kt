/*
 * A vertical settings panel that inflates a notifications layout. It copies CommonPrefs values
 * into nine TTS switches, a service-messages switch and nine interval fields, and copies them back
 * when asked. readPrefs and savePrefs return at once while commonPrefs is null, so provideSettings
 * must run first. onFinishInflate calls readPrefs, which fills the views only if commonPrefs is
 * already set by then; otherwise stored values appear only when readPrefs is called after
 * provideSettings. A click on a row changes its switch, and a TTS switch can be turned on only
 * while androidUniquePrefs lists native TTS locales and mTts accepts the UI locale.
 */
package ru.brinora.common_android.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import ru.brinora.common_android.R
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toast
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.core.prefs.IPreferenceManager
import ru.brinora.common_base.utils.SystemUtils

class NotificationsSettingsView : LinearLayout {

    /**
     * Created in inflateView, so it exists before any row click can reach clickTtsListener, which
     * is its only user.
     */
    private lateinit var mTts: NativeTtsInitializer

    /**
     * Null until provideSettings runs; while it is null, readPrefs and savePrefs leave both the
     * views and the preferences untouched.
     */
    private var commonPrefs: CommonPrefs? = null
    /**
     * Source of ttsNativeLocales for the TTS gate; while it is null the gate sees no locales, so a
     * click can never turn a TTS switch on.
     */
    private var androidUniquePrefs: AndroidToolkitUniquePrefs? = null

    /**
     * Every constructor ends in inflateView, so the child views and row listeners exist whichever
     * constructor the framework or a caller uses.
     */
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
     * Only stores references and touches no view, so the stored values are not shown until
     * readPrefs runs afterwards.
     */
    fun provideSettings(prefs: IPreferenceManager, androidUniquePrefs: AndroidToolkitUniquePrefs) {
        this.commonPrefs = prefs.commonPrefs
        this.androidUniquePrefs = androidUniquePrefs
    }

    /**
     * Order matters here: the layout must be inflated before setupListeners looks up the rows, and
     * mTts must exist before any click can be handled.
     */
    private fun inflateView() {
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL

        // Full width and content height; a parent that adds this view with its own params replaces
        // these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Attaches the layout's children directly to this view, which is what lets every later
        // findViewById on this class find them.
        inflate(context, R.layout.inner_danger_state_settings_notifications, this)

        mTts = NativeTtsInitializer(context.applicationContext)
        setupListeners()
    }

    /**
     * Writes each switch state and each interval back to commonPrefs; turning the field text into
     * a number is left entirely to the toInt extension.
     */
    fun savePrefs() {
        val prefs = commonPrefs ?: return
        prefs.showServiceMessages = findViewById<SwitchCompat>(R.id.scNotificationsService).isChecked
        prefs.isPlayTtsDrowsiness = findViewById<SwitchCompat>(R.id.scNotificationsDrowsinessTts).isChecked
        prefs.isPlayTtsDistractionNoAttention = findViewById<SwitchCompat>(R.id.scNotificationsDistractionTts).isChecked
        prefs.isPlayTtsDistractionNoFace = findViewById<SwitchCompat>(R.id.scNotificationsDistractionNoFaceTts).isChecked
        prefs.isPlayTtsCameraSabotage = findViewById<SwitchCompat>(R.id.scNotificationsSabotageTts).isChecked
        prefs.isPlayTtsCameraOff = findViewById<SwitchCompat>(R.id.scNotificationsCameraOffTts).isChecked
        prefs.isPlayTtsSeatBelt = findViewById<SwitchCompat>(R.id.scNotificationsBeltTts).isChecked
        prefs.isPlayTtsCellPhone = findViewById<SwitchCompat>(R.id.scNotificationsPhoneTts).isChecked
        prefs.isPlayTtsEating = findViewById<SwitchCompat>(R.id.scNotificationsEatingTts).isChecked
        prefs.isPlayTtsSmoking = findViewById<SwitchCompat>(R.id.scNotificationsSmokingTts).isChecked

        prefs.notificationDrowsinessIntervalSec = findViewById<EditText>(R.id.etDrowsinessInterval).toInt()
        prefs.notificationDistractionNoAttentionIntervalSec = findViewById<EditText>(R.id.etDistractionInterval).toInt()
        prefs.notificationDistractionNoFaceIntervalSec = findViewById<EditText>(R.id.etDistractionNoFaceInterval).toInt()
        prefs.notificationSeatbeltIntervalSec = findViewById<EditText>(R.id.etBeltInterval).toInt()
        prefs.notificationCellPhoneIntervalSec = findViewById<EditText>(R.id.etPhoneInterval).toInt()
        prefs.notificationEatingIntervalSec = findViewById<EditText>(R.id.etEatingInterval).toInt()
        prefs.notificationSmokingIntervalSec = findViewById<EditText>(R.id.etSmokingInterval).toInt()
        prefs.notificationCameraSabotageIntervalSec = findViewById<EditText>(R.id.etSabotageInterval).toInt()
        prefs.notificationCameraOffIntervalSec = findViewById<EditText>(R.id.etCameraOffInterval).toInt()
    }

    /**
     * Sets isChecked directly, which does not go through the row click listeners, so a stored TTS
     * flag shows as on even if the TTS gate would refuse it.
     */
    fun readPrefs() {
        val prefs = commonPrefs ?: return
        findViewById<SwitchCompat>(R.id.scNotificationsService).isChecked = prefs.showServiceMessages
        findViewById<SwitchCompat>(R.id.scNotificationsDrowsinessTts).isChecked = prefs.isPlayTtsDrowsiness
        findViewById<SwitchCompat>(R.id.scNotificationsDistractionTts).isChecked = prefs.isPlayTtsDistractionNoAttention
        findViewById<SwitchCompat>(R.id.scNotificationsDistractionNoFaceTts).isChecked = prefs.isPlayTtsDistractionNoFace
        findViewById<SwitchCompat>(R.id.scNotificationsSabotageTts).isChecked = prefs.isPlayTtsCameraSabotage
        findViewById<SwitchCompat>(R.id.scNotificationsCameraOffTts).isChecked = prefs.isPlayTtsCameraOff
        findViewById<SwitchCompat>(R.id.scNotificationsBeltTts).isChecked = prefs.isPlayTtsSeatBelt
        findViewById<SwitchCompat>(R.id.scNotificationsPhoneTts).isChecked = prefs.isPlayTtsCellPhone
        findViewById<SwitchCompat>(R.id.scNotificationsEatingTts).isChecked = prefs.isPlayTtsEating
        findViewById<SwitchCompat>(R.id.scNotificationsSmokingTts).isChecked = prefs.isPlayTtsSmoking

        // Intervals are shown as plain decimal text, e.g. a stored 30 appears as "30".
        findViewById<EditText>(R.id.etDrowsinessInterval).also { it.setText(prefs.notificationDrowsinessIntervalSec.toString()) }
        findViewById<EditText>(R.id.etDistractionInterval).also { it.setText(prefs.notificationDistractionNoAttentionIntervalSec.toString()) }
        findViewById<EditText>(R.id.etDistractionNoFaceInterval).also { it.setText(prefs.notificationDistractionNoFaceIntervalSec.toString()) }
        findViewById<EditText>(R.id.etBeltInterval).also { it.setText(prefs.notificationSeatbeltIntervalSec.toString()) }
        findViewById<EditText>(R.id.etPhoneInterval).also { it.setText(prefs.notificationCellPhoneIntervalSec.toString()) }
        findViewById<EditText>(R.id.etEatingInterval).also { it.setText(prefs.notificationEatingIntervalSec.toString()) }
        findViewById<EditText>(R.id.etSmokingInterval).also { it.setText(prefs.notificationSmokingIntervalSec.toString()) }
        findViewById<EditText>(R.id.etSabotageInterval).also { it.setText(prefs.notificationCameraSabotageIntervalSec.toString()) }
        findViewById<EditText>(R.id.etCameraOffInterval).also { it.setText(prefs.notificationCameraOffIntervalSec.toString()) }
    }

    /**
     * Clicks are taken on the row containers, not the switches. The service row toggles freely,
     * while every TTS row is gated by clickTtsListener. Runs from every constructor.
     */
    private fun setupListeners() {
        findViewById<FrameLayout>(R.id.rl_notifications_service_enable).setOnClickListener {
            findViewById<SwitchCompat>(R.id.scNotificationsService).toggle()
        }
        findViewById<FrameLayout>(R.id.rl_notifications_drowsiness_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsDrowsinessTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_distraction_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsDistractionTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_distraction_noface_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsDistractionNoFaceTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_belt_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsBeltTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_phone_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsPhoneTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_eating_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsEatingTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_smoking_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsSmokingTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_sabotage_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsSabotageTts))
        }
        findViewById<FrameLayout>(R.id.rl_notifications_camera_off_tts).setOnClickListener {
            clickTtsListener(findViewById(R.id.scNotificationsCameraOffTts))
        }
    }

    /**
     * Called after the children declared for this view in XML are inflated; it is not called when
     * the view is created in code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        readPrefs()
    }

    /**
     * Switching off is always allowed. Switching on needs a non-empty ttsNativeLocales list and
     * canUseLanguage returning true for the UI locale; otherwise the switch stays off and a toast
     * is shown.
     */
    private fun clickTtsListener(switchView: SwitchCompat) {
        val isChecked = switchView.isChecked
        if (isChecked) {
            switchView.isChecked = false
        } else {
            // Enabling is allowed only when TTS locales are known and the UI language is usable
            val nativeLocales = androidUniquePrefs?.ttsNativeLocales
            // The locale list is tested first, so canUseLanguage is never called while the list is
            // null or empty, which includes the case where provideSettings was never called.
            if (nativeLocales.isNullOrEmpty() || !mTts.canUseLanguage(SystemUtils.getUiLocale())) {
                context.toast("Tts data is not installed")
            } else {
                switchView.isChecked = true
            }
        }
    }
}
