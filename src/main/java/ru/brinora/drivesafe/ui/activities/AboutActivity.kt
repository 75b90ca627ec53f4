package ru.brinora.drivesafe.ui.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_android.utils.Log
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.StringUtils
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.analytics.LoggerHelper
import ru.brinora.drivesafe.utils.ClickTimeoutLock
import ru.brinora.drivesafe.utils.DeviceUuidFactory

class AboutActivity : BaseAppCompatActivity() {

    /**
     * Taps counted in the current 3-second window; set back to 1 whenever a new window starts.
     */
    private var count = 0
    /**
     * Time in ms of the first tap in the current window; 0 means no window has started yet.
     */
    private var startMillis: Long = 0
    /**
     * Last credits dialog shown, held so onStop can dismiss it; each tap on the credits button
     * replaces it with the new dialog.
     */
    private var creditsDialog: Dialog? = null

    private val mToaster by lazy { Toaster(applicationContext) }

    /**
     * Parsed on first access, when the credits button is first tapped, and reused for every later
     * dialog.
     */
    private val creditText: SpannableStringBuilder by lazyNonSafe { getTextViewHTML(generateCreditsText()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupView arrives as android.R.id.home; finishing returns to the
        // previous screen, and the superclass still receives the item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        // Keeps the dialog from outliving the visible activity; creditsDialog is still null if
        // credits were never opened, so the helper receives a nullable value.
        ViewUtils.dismissDialogSafety(creditsDialog)
        super.onStop()
    }

    private fun setupView() {
        setContentView(R.layout.activity_about)

        title = getString(R.string.about_app_title)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        findViewById<TextView>(R.id.tv_build_num).apply {
            // The build number fills the resource format string, and the same text becomes the
            // content description so screen readers announce it.
            val versionValue: CharSequence = String.format(getString(R.string.about_build), 62)

            text = versionValue
            contentDescription = versionValue

            setOnClickListener {
                // Tapping the build number shows a toast saying whether AndroidUtils detects this
                // install as a store build.
                if (AndroidUtils.isPlayStoreVersion(applicationContext)) {
                    mToaster.showToast("Play Store version")
                } else {
                    mToaster.showToast("NOT Play Store version")
                }
            }
        }

        findViewById<TextView>(R.id.tv_build_version).apply {
            // Version and release date fill the resource template as two positional arguments.
            val versionValue: CharSequence = String.format(getString(R.string.about_version), "1.60", "16.03.2022")

            text = versionValue
            contentDescription = versionValue
        }

        findViewById<TextView>(R.id.tv_copyright).apply {
            val yearValue: CharSequence = String.format(getString(R.string.about_copyright), 2022)

            text = yearValue
            contentDescription = yearValue
        }

        // The page address is worked out by privacyPolicyUrl at click time, so it follows the UI
        // language current then.
        findViewById<TextView>(R.id.btnPrivacyPolicy).setOnClickListener { IntentUtils.openWebBrowser(applicationContext, privacyPolicyUrl) }

        findViewById<TextView>(R.id.btnLicenses).setOnClickListener {
            // Set before the licences screen starts so it opens with this title.
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.about_license_title))
            startActivity(Intent(this, OssLicensesMenuActivity::class.java))
        }

        findViewById<TextView>(R.id.btnCredits).setOnClickListener {
            val alertDialog = AlertDialog.Builder(this).create()

            alertDialog.apply {
                // Window features must be requested before the dialog content is created, so this
                // has to come before show().
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setMessage(creditText)
                setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok)) { di, _ ->
                    di.dismiss()
                }
                show()
            }

            creditsDialog = alertDialog
            // The message TextView exists only after show(). Giving it LinkMovementMethod is what
            // lets the ClickableSpans in creditText receive taps. If the view is not found, the
            // safe call leaves the links inert.
            alertDialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
            // A logo tap copies the id from DeviceUuidFactory to the clipboard and confirms with a
            // toast; a null or empty id does nothing.
            DeviceUuidFactory.getDeviceUuidFactory(applicationContext).let { deviceId ->
                if (!StringUtils.isNullOrEmpty(deviceId)) {
                    copyTextToClipBoard(applicationContext, deviceId)
                    mToaster.showToast(R.string.about_uuid_copied)
                }
            }
        }

        // five taps within 3 seconds open the debug settings
        findViewById<TextView>(R.id.iv_app_title).setOnTouchListener { _, event ->
            when (event?.action) {
                // Only finger lifts count as taps; down and move events pass through here
                // untouched but are still consumed by the return value below.
                MotionEvent.ACTION_UP -> {
                    val now = DateUtils.getCurrentDateInMs()
                    // A new window starts on the very first tap or when more than 3000 ms have
                    // passed since the window's first tap. Example: taps at 0, 500, 1200, 2000 and
                    // 2900 ms reach count 5; a fifth tap at 3100 ms would instead restart at count
                    // 1.
                    if (startMillis == 0L || ((now - startMillis) > 3000L)) {
                        startMillis = now
                        count = 1
                    } else count++

                    if (count == 5) {
                        // Fires only when count equals 5; further taps in the same window push it
                        // past 5 and do nothing until a new window starts.
                        callDebugActivity()
                    }
                }
            }

            // Returning true consumes every touch event, so the title view gets no other touch or
            // click handling.
            true
        }
    }

    private fun callDebugActivity() {
        // Starting is gated by ClickTimeoutLock.canProceedClick; when it returns false, the
        // completed tap sequence is dropped.
        if (ClickTimeoutLock.INSTANCE.canProceedClick()) {
            startActivity(Intent(this, DebugSettingsActivity::class.java))
        }
    }

    /**
     * Returns the credits as one HTML string of numbered entries separated by <br>, each with a
     * linked title and source; non-breaking spaces keep each credit's words attached to the text
     * before them.
     */
    private fun generateCreditsText(): String {
        return StringBuilder()
                .append("1. <a href='https://thenounproject.com/term/drowsy/104421/'>“Yawn”</a>").append(" icon by ")
                .append("\u00a0Jordan Ellis").append(" from").append("\u00a0the ")
                .append("<a href='https://thenounproject.com'>Noun Project</a>.<br>")
                .append("2. <a href='https://thenounproject.com/term/distracted/36469/'>“texting”</a>").append(" icon by")
                .append("\u00a0Casey Rowan").append(" from").append("\u00a0the ")
                .append("<a href='https://thenounproject.com'>Noun Project</a>.<br>")
                .append("3. <a href='https://www.flaticon.com/free-icon/contrast-icon_61410'>“Contrast icon free icon”</a> icon by")
                .append("\u00a0Freepik").append(" from").append("\u00a0the ")
                .append("<a href='https://www.flaticon.com/'>Flaticon</a>.<br>")
                .append("4. <a href='https://www.flaticon.com/free-icon/eye-open_25186'>“Eye open free icon”</a> icon by")
                .append("\u00a0Morgan Reeve").append(" from").append("\u00a0the ")
                .append("<a href='https://www.flaticon.com/'>Flaticon</a>.<br>")
                .append("5. <a href='https://www.flaticon.com/free-icon/closed-eyes-with-lashes-and-brows_31607'>“Closed eyes with lashes and brows free icon”</a> icon by")
                .append("\u00a0Freepik").append(" from").append("\u00a0the ")
                .append("<a href='https://www.flaticon.com/'>Flaticon</a>.<br>")
                .append("6. <a href='https://www.flaticon.com/free-icon/mouth-open_84203'>“Mouth Open free icon”</a> icon by")
                .append("\u00a0Freepik").append(" from").append("\u00a0the ")
                .append("<a href='https://www.flaticon.com/'>Freepik</a>.<br>")
                .append("7. <a href='https://www.flaticon.com/free-icon/lips_1907379'>“Lips free icon”</a> icon by")
                .append("\u00a0Freepik").append(" from").append("\u00a0the ")
                .append("<a href='https://www.flaticon.com/authors/prettycons'>prettycons</a>.<br>")
                .append("8. <a href='https://www.flaticon.com/free-icon/human-head-with-a-question-mark-inside_30234'>“Human Head With A Question Mark Inside free icon”</a>")
                .append(" by").append("\u00a0Freepik").append(" from")
                .append("\u00a0the ").append("<a href='https://www.flaticon.com/authors/freepik'>FreepikPacks</a>.")
                .toString()
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range with the same flags, so
     * tapping the link calls IntentUtils.openWebBrowser instead of the default URL handling.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        strBuilder.apply {
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            val flags = getSpanFlags(span)
            val clickable = object : ClickableSpan() {
                override fun onClick(view: View) {
                    IntentUtils.openWebBrowser(applicationContext, span.url)
                }
            }
            // Start, end and flags are read before removal because getSpanStart returns -1 once a
            // span is detached.
            setSpan(clickable, start, end, flags)
            removeSpan(span)
        }
    }

    private fun getTextViewHTML(html: String): SpannableStringBuilder {
        // A null result means parsing threw; the raw HTML is then shown as plain text, tags
        // included.
        val sequence: Spanned? = fromHtml(html)
        if (sequence == null) {
            return SpannableStringBuilder(html)
        }
        val strBuilder = SpannableStringBuilder(sequence)
        // Collects every URLSpan over the whole text into an array, so replacing spans inside the
        // loop does not disturb the iteration.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        return strBuilder
    }

    private fun fromHtml(source: String): Spanned? {
        return try {
            // From API 24 the overload with a mode is used; legacy mode keeps the paragraph
            // handling of the older one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(source)
            }
        } catch (e: Exception) {
            // Any parse failure is reported and logged; null then tells getTextViewHTML to fall
            // back to plain text.
            LoggerHelper.sendErrorReport(e)
            Log.e(e)
            null
        }
    }

    companion object {

        /**
         * The %s is filled with a two-letter language code by privacyPolicyUrl.
         */
        private const val PP_URL_FORMAT = "https://sites.google.com/view/drive-safely-private-policy-%s/"

        val privacyPolicyUrl: String
            get() {
                val region = SystemUtils.getUiLocale()
                // Only a locale equal to ru, ignoring case, picks the ru page; every other locale
                // gets en.
                val locale = if ("ru".equals(region, ignoreCase = true)) "ru" else "en"
                return String.format(PP_URL_FORMAT, locale)
            }

    }

    /**
     * Clipboard failures are reported and logged instead of escaping the click handler; a missing
     * clipboard service leaves the clipboard untouched.
     */
    private fun copyTextToClipBoard(c: Context, text: String) {
        try {
            (c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(ClipData.newPlainText("text", text))
        } catch (e: Exception) {
            LoggerHelper.sendErrorReport(e)
            Timber.e(e)
        }
    }
}
