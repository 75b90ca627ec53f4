/*
 * Opens an email chooser prefilled with a feedback subject and device details. It returns whether
 * any installed app can handle the mailto intent.
 */
package ru.brinora.drivesafe.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Locale
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.analytics.LoggerHelper

class FeedbackInteractor {

    fun sendFeedback(context: Context): Boolean {
        // The subject embeds fixed version and build values, formatted with Locale.US so the
        // digits do not follow the device locale.
        val title = String.format(Locale.US, "Drive Safely Feedback (version %s build %d)", "1.60", 62)

        val body = "\r\n----\r\n".plus(LoggerHelper.deviceDetails())

        val shareTitle = context.getString(R.string.common_share_title)

        val uriBuilder = Uri.parse("mailto:" + "support@feedback.example"
                + "?subject=" + Uri.encode(title)
                + "&body=" + Uri.encode(body)).buildUpon()


        val intent = Intent(Intent.ACTION_SENDTO, uriBuilder.build())
        val packageManager = context.applicationContext.packageManager
        // When no activity resolves the intent, nothing is started and false is returned.
        if (intent.resolveActivity(packageManager) != null) {
            // Recipient and body are also set as extras, in addition to the mailto query built
            // above.
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
            intent.putExtra(Intent.EXTRA_TEXT, body)
            context.startActivity(Intent.createChooser(intent, shareTitle))
            return true
        }
        return false
    }
}
