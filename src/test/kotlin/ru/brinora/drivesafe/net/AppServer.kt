package ru.brinora.drivesafe.net

import android.app.Application
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.GzipSource
import okio.buffer
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor
import ru.brinora.drivesafe.profiles.SyncRemoteProfilesWorker
import java.net.InetAddress

/** A MockWebServer on 127.0.0.1 answering by request, with the app's API host setting pointing at it. */
fun startAppServer(app: Application, answer: (RecordedRequest) -> MockResponse): MockWebServer {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request)
    }
    server.start(InetAddress.getByName("127.0.0.1"), 0)
    AndroidToolkitPreferenceManager(app).debugPrefs.serverApiHost = server.url("/").toString()
    // UpdateSettingsItemOnChangePrefsInteractor is an object: under Robolectric it outlives the
    // Application of the test that first used it, with that test's server (as the database does).
    val api = DriverSyncStatisticsApiAndroid.create(AndroidToolkitPreferenceManager(app).debugPrefs)
    setLazy("driverStatApi\$delegate", api)
    setLazy("syncRemoteProfilesWorker", SyncRemoteProfilesWorker(RoomDSProfilesDbController(DriveSafelyDbController.appDatabase), api))
    return server
}

private fun setLazy(field: String, value: Any) {
    val lazy = UpdateSettingsItemOnChangePrefsInteractor::class.java.getDeclaredField(field).apply { isAccessible = true }.get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
}

/** The body as the app sends it: gzip-compressed text. */
fun RecordedRequest.text(): String = GzipSource(body).buffer().readUtf8()
