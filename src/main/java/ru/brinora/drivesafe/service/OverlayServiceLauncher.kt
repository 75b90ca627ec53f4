/*
 * Starts the face tracking service from an activity and, for the default flow, then opens a map
 * app without showing the app list.
 */
package ru.brinora.drivesafe.service

import android.app.Activity
import ru.brinora.common_android.intents.IntentManager
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.drivesafe.core.appsnavigator.AppNavigateManager
import ru.brinora.drivesafe.core.service.FaceServiceProvider

/**
 * Responsible for launch services and overlays.
 */
object OverlayServiceLauncher {

	fun startOverlayDefaultNavig(activity: Activity) {
		startFaceTracker(activity)
		AppNavigateManager.openSuitableMapAppWithoutAppList(activity, false)
	}

	/**
	 * If canStart reports false, a toast asks the user to check the overlay permission, and
	 * start() is called afterwards in either case.
	 */
	fun startFaceTracker(activity: Activity) {
		val appC = activity.applicationContext
		val facialServiceProvider = FaceServiceProvider(appC, IntentManager.create(activity))

		if (!facialServiceProvider.canStart(activity)) {
			Toaster(activity.applicationContext).showToast("Cannot start driver service. Please, check overlay permission.")
		}
		facialServiceProvider.start()
	}

}
