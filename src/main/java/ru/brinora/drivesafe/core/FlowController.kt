/*
 * Builds the app's notifications and navigation intents from one stateless object. startForeground
 * creates the channel on Android O and later, builds an ongoing notification that opens settings
 * and carries a stop action for FaceTrackerService, then promotes the service. On Q and later it
 * also passes camera, microphone and location types. createLoginNotification and
 * cancelLoginNotification show and remove a separate, auto-cancelling sign-in prompt under its own
 * id, and stopForeground removes the ongoing notification. On O and later the channel is created
 * only in startForeground, so the login notification needs that call to have run before it can
 * appear.
 */
package ru.brinora.drivesafe.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import java.util.Locale
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.service.FaceTrackerService
import ru.brinora.drivesafe.ui.activities.EXTRA_SIGNIN_NEED_RELOGIN
import ru.brinora.drivesafe.ui.activities.GoogleSignInActivity
import ru.brinora.drivesafe.ui.activities.SettingsActivity

object FlowController {

    /**
     * Fixed ids let later cancel calls remove exactly the notification posted earlier. The two ids
     * differ, so the login prompt never replaces the ongoing service notification.
     */
    private const val ONGOING_NOTIFICATION_ID = 101
    private const val LOGIN_NOTIFICATION_ID = 102

    /**
     * Public, so other code can post to the same channel; both builders here use it on O and
     * later.
     */
    const val CHANNEL_ID = "ru.brinora.drivesafely.channel_01"

    /**
     * NotificationChannel exists only from API 26, so callers check SDK_INT first. Creating a
     * channel whose id already exists just updates it, so repeated calls are harmless.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    private fun createMainNotificationChannel(context: Context) {
        val name = context.getString(R.string.notification_service_title)
        val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(channel)
    }

    /**
     * Opens settings from a service context as the root of a fresh task. NEW_TASK is needed
     * outside an activity, and CLEAR_TASK together with CLEAR_TOP removes any earlier screens from
     * that task.
     */
    @JvmStatic
    fun openSettingsFromService(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        // Assigning flags replaces any earlier value before the addFlags calls combine the rest.
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("start_settings_from_overlay", true)
        context.startActivity(intent)
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, a later call with an equal intent updates the
     * same PendingIntent instead of creating a new one. From Android 12 a mutability flag must be
     * given, hence FLAG_IMMUTABLE.
     */
    private fun getNotificationPendingIntent(context: Context): PendingIntent? {
        val intent = Intent(context, SettingsActivity::class.java)
        return PendingIntent.getActivity(
            context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns an intent that opens the sign-in activity as a fresh task, passing the relogin value
     * through as an extra. The login notification builds its PendingIntent from this.
     */
    fun getLoginIntent(context: Context, relogin: Boolean): Intent {
        val intent = Intent(context, GoogleSignInActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(EXTRA_SIGNIN_NEED_RELOGIN, relogin)
        return intent
    }

    /**
     * Uses the same request code as the settings PendingIntent, but the target components differ,
     * so the two PendingIntents stay distinct.
     */
    private fun getLoginPendingIntent(context: Context, relogin: Boolean): PendingIntent? {
        val intent = getLoginIntent(context, relogin)
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The deprecation suppression covers the channel-less Builder constructor used below O.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun startForeground(service: Service) {
        // Channels are required from O, and the channel must exist before anything is posted to
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createMainNotificationChannel(service)
        }

        val notificationBuilder: NotificationCompat.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = NotificationCompat.Builder(service, CHANNEL_ID)
        } else {
            notificationBuilder = NotificationCompat.Builder(service)
        }
        // Priority is set last through the property setter. On O and later, the channel's
        // importance applies instead of this value.
        notificationBuilder
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_notification_white)
            .setContentTitle(service.getString(R.string.notification_service_title))
            .setContentText(service.getString(R.string.notification_service_content_text))
            .priority = NotificationCompat.PRIORITY_MAX

        // The content intent is attached only when a PendingIntent was produced; tapping the
        // notification then opens settings.
        getNotificationPendingIntent(service)?.let {
            notificationBuilder.setContentIntent(it)
        }

        // The stop button delivers this intent, with its custom action string, to
        // FaceTrackerService through the service start path.
        val serviceIntent = Intent(service, FaceTrackerService::class.java)
        serviceIntent.action = "ru.brinora.drivesafely.ACTION_CLOSE"
        val closeServiceIntent = PendingIntent.getService(service, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        closeServiceIntent?.let {
            notificationBuilder.addAction(R.drawable.ic_stat_exit_to_app, service.getString(R.string.action_stop_service).uppercase(Locale.US), it)
        }


        val notification = notificationBuilder.build()

        // From Q, the foreground service types are passed explicitly, and each must also be
        // declared for the service in the manifest or startForeground throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(ONGOING_NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            service.startForeground(ONGOING_NOTIFICATION_ID, notification)
        }
    }

    /**
     * Posts an auto-cancelling, vibrating sign-in prompt that opens the sign-in activity with
     * relogin set to true.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun createLoginNotification(context: Context) {
        val notificationBuilder: NotificationCompat.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            notificationBuilder = NotificationCompat.Builder(context)
        }
        notificationBuilder
            .setOngoing(false)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification_white)
            .setContentTitle(context.getString(R.string.notification_auth_title))
            .setContentText(context.getString(R.string.notification_auth_text))
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .priority = NotificationCompat.PRIORITY_MAX


        getLoginPendingIntent(context, true)?.let {
            notificationBuilder.setContentIntent(it)
        }


        val notification = notificationBuilder.build()

        // If the NotificationManager is null, nothing is posted and no error is raised.
        val notificationManager: NotificationManager? =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        notificationManager?.notify(LOGIN_NOTIFICATION_ID, notification)
    }

    /**
     * Removes only the login prompt; cancelling an id that is not showing does nothing.
     */
    fun cancelLoginNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(LOGIN_NOTIFICATION_ID)
    }

    @JvmStatic
    fun stopForeground(service: Service) {
        // stopForeground(true) leaves the foreground state and removes its notification, and the
        // explicit cancel also clears ONGOING_NOTIFICATION_ID if it is still posted.
        service.stopForeground(true)
        (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(ONGOING_NOTIFICATION_ID)
    }
}
