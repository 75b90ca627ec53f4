/*
 * Builds and posts the one ongoing notification that keeps the Mi Band service in the foreground
 * and shows its latest heart rate. Each public method gets a fresh builder from
 * createNotificationBuilder, which on Android O and newer registers the channel first and then
 * adds a tap intent for HeartRateDisplayActivity and a stop action aimed at
 * HeartRateProviderService. startForeground promotes the service, postNotificationHeartRate
 * replaces that same notification by posting under the same id, and stopForeground drops the
 * foreground state and cancels it.
 */
package ru.brinora.drivesafe.miband

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import java.util.Locale
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.miband.activities.HeartRateDisplayActivity

/**
 * Provides notifications for Mi Band foreground service
 */
object MiBandNotificationProvider {
    /**
     * The notification id to be used for the ongoing (foreground) notification.
     */
    private const val ONGOING_NOTIFICATION_ID = 105

    /**
     * Creates the main notification channel.
     */
    @JvmStatic
    private fun createMainNotificationChannel(context: Context) {
        // Runs on every builder call; registering an existing channel id again does not duplicate
        // the channel.
        val notificationChannel = NotificationChannel(
            "ru.brinora.drivesafely.channel_01",
            "Heart rate", NotificationManager.IMPORTANCE_LOW
        )
        // The as? cast yields null instead of throwing, and then no channel is created.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.createNotificationChannel(notificationChannel)
    }

    private fun getNotificationPendingIntent(context: Context): PendingIntent? {
        val intent = Intent(context, HeartRateDisplayActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and refresh one
        // PendingIntent; the immutability flag is required when targeting Android 12 and newer.
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }


    @JvmStatic
    fun startForeground(service: Service) {
        val builder = createNotificationBuilder(service)
        val notification = builder.build()

        // API 29 added the overload that takes a foreground service type, so older versions fall
        // back to the two-argument call.
        if (Build.VERSION.SDK_INT >= 29)
            service.startForeground(ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        else
            service.startForeground(ONGOING_NOTIFICATION_ID, notification)
    }

    /**
     * Rebuilds the whole notification and overrides only the text, so a hearRate of 72 shows
     * "Value: 72"; reusing the ongoing id updates the notification in place instead of adding a
     * second one.
     */
    fun postNotificationHeartRate(service: Service, hearRate: Int) {
        val builder = createNotificationBuilder(service)
        builder.setContentText("Value: " + hearRate.toString())
        val notification = builder.build()

        val nm = service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        nm?.notify(ONGOING_NOTIFICATION_ID, notification)
    }

    private fun createNotificationBuilder(service: Service): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createMainNotificationChannel(service)
        }
        // Before Android O the builder is created without a channel id, since channels do not
        // exist there.
        var builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(service, "ru.brinora.drivesafely.channel_01")
        } else {
            NotificationCompat.Builder(service)
        }
        builder = builder
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_notification_white) // the status icon
            .setContentTitle("Heart rate")
            .setContentText("Tap to go HeartRate display activity")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // Get notification PendingIntent
        val notificationPendingIntent = getNotificationPendingIntent(service)

        // If a PendingIntent exists
        if (notificationPendingIntent != null) {
            // Set the content pending intent
            builder.setContentIntent(notificationPendingIntent)
        }

        // Create stop action
        val stopServiceIntent =
            Intent(service, HeartRateProviderService::class.java)
        // This action is what HeartRateProviderService receives when the stop button is tapped,
        // letting it tell a stop request apart from a plain start.
        stopServiceIntent.action = "ru.brinora.drivesafely.ACTION_CLOSE"
        // Get PendingIntent
        val stopServicePendingIntent = PendingIntent.getService(
            service, 0, stopServiceIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (stopServicePendingIntent != null) {

            // Upper-casing with Locale.US keeps the label independent of the device locale.
            builder.addAction(
                R.drawable.ic_stat_exit_to_app,
                service.getString(R.string.action_stop_service).uppercase(Locale.US),
                stopServicePendingIntent
            )
        }

        return builder
    }

    /**
     * Removes the notification.
     */
    @JvmStatic
    fun stopForeground(service: Service) {
        // Passing true removes the notification along with the foreground state; the cancel below
        // uses the same id that startForeground and postNotificationHeartRate post under.
        service.stopForeground(true)
        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        nm?.cancel(ONGOING_NOTIFICATION_ID)
    }
}
