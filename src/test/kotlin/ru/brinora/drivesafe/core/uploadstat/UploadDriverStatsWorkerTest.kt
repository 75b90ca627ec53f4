/*
 * Runs UploadDriverStatsWorker once under Robolectric, with a Google ID token stored but no
 * signed-in account, and checks that the worker reports success without contacting the server. A
 * MockWebServer stands in for the API host through the debug preference. Statistics upload is
 * switched on with the Wi-Fi-only option off. The database is cleared and seeded with one critical
 * event, and the worker runs on a single-thread executor. Afterwards the test checks the server's
 * request count, the stored event count, the cleared token and the raised sign-in flag.
 */
package ru.brinora.drivesafe.core.uploadstat

import android.content.pm.PackageInfo
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.db.CriticalEventsDbRepository
import ru.brinora.drivesafe.db.CriticalStatItem
import ru.brinora.drivesafe.db.DriveSafelyDbController
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class UploadDriverStatsWorkerTest {

    @Test
    fun withoutASignedInAccountNothingIsSentTheEventsStayAndSignInIsAskedAgain() {
        val app = RuntimeEnvironment.getApplication()
        // The Play Store is there, so the app authenticates with a Google token.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // The queued "ok" response is there only so that a request made by mistake would be
        // answered; the assertions expect it never to be taken.
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("ok"))
        // Port 0 lets the server pick a free port on the loopback address, so the URL written to
        // the preference below is only known after start.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        AndroidToolkitPreferenceManager(app).debugPrefs.serverApiHost = server.url("/").toString()
        val appDsPrefs = AndroidDsPreferenceManager(app).appDsPrefs
        appDsPrefs.isDriverStatisticsEnabled = true
        appDsPrefs.isDriverStatisticsSyncWifi = false
        // A token with authentication marked as not required makes the app look signed in. This is
        // the state the worker has to undo.
        appDsPrefs.googleIdToken = "token-without-account"
        appDsPrefs.isAuthRequired = false

        // The same executor thread later runs the database work, doWork and the count query. It is
        // also passed into WorkerParameters as both the background and the task executor.
        val executor = Executors.newSingleThreadExecutor()
        val result = executor.submit<ListenableWorker.Result> {
            // The database outlives a test in Robolectric's sandbox.
            DriveSafelyDbController.clearAllTables()
            CriticalEventsDbRepository().addEvent(CriticalStatItem(
                1, 1, 1, 1, 1, 1, 1, 1, 1, "[]", 1.0, 2.0, 3.0, "DISTRACTION",
                "", "", "", 0, "", 0, 0L, emptyMap(), false, true, "guid-1", "uuid", emptyMap()))
            // WorkerParameters is built by hand, with no input data and no tags. Its progress and
            // foreground updaters throw, so any call the worker made to them would fail the run.
            val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
                WorkerParameters.RuntimeExtras(), 0, executor, WorkManagerTaskExecutor(executor),
                WorkerFactory.getDefaultWorkerFactory(),
                ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
                ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
            // doWork is called directly and synchronously, with no WorkManager scheduling, so its
            // Result is returned by the future above.
            UploadDriverStatsWorker(app, params).doWork()
        }.get()
        val left = executor.submit<Int> { CriticalEventsDbRepository().getCount() }.get()

        assertEquals(ListenableWorker.Result.success(), result)
        // Zero requests and one event left mean nothing was sent and nothing was deleted.
        assertEquals(0, server.requestCount)
        assertEquals(1, left)
        assertNull(appDsPrefs.googleIdToken)
        assertTrue(appDsPrefs.isAuthRequired)
        server.shutdown()
    }
}
