package ru.brinora.drivesafe.ui.activities

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.db.UserProfileSettingsStatItem
import ru.brinora.drivesafe.net.startAppServer
import ru.brinora.drivesafe.net.text
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The profiles screen: stored profiles are listed, created ones go to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TrackerApp::class)
class DriverProfilesActivityTest {

    @Test
    fun storedProfileIsListed() {
        // A device always has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // Room refuses queries on the main thread, where Robolectric runs the test.
        Executors.newSingleThreadExecutor().submit {
            DriveSafelyDbController.clearAllTables()
            RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
                .saveProfileHolder(ProfileHolder(0L, "Anna", true, false, false, 0, 0))
        }.get()

        val activity = Robolectric.buildActivity(DriverProfilesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listProfiles)
        // The profiles are read on the IO dispatcher and handed back to the main looper.
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        assertEquals("Anna", list.getChildAt(0).findViewById<TextView>(R.id.profile_title).text.toString())
        // no loading line lies over the list
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_profiles_wait).visibility)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aProfileCreatedOnTheScreenIsSentWithTheCurrentSettingsOnSync() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // No list for the screen's first load: an empty one would replace the local profiles at
        // an unknown moment, perhaps after the new profile is saved.
        val server = startAppServer(app) {
            if (it.path == "/api/v1/profile/list.json") MockResponse().setResponseCode(503) else MockResponse().setBody("[]")
        }
        Executors.newSingleThreadExecutor().submit { DriveSafelyDbController.clearAllTables() }.get()

        val activity = Robolectric.buildActivity(DriverProfilesActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnCreate).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit1)!!.setText("Boris")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The profile is saved on IO and listed on the main looper; so runs the sync.
        val list = activity.findViewById<RecyclerView>(R.id.listProfiles)
        idleUntil { list.adapter!!.itemCount == 1 }
        shadowOf(activity).clickMenuItem(R.id.sync_profiles)
        var sync: RecordedRequest? = null
        // the screen asks for the server's list first
        idleUntil { sync = server.takeRequest(20, TimeUnit.MILLISECONDS) ?: sync; sync?.path == "/api/v1/profiles/syncs.json" }
        server.shutdown()
        assertEquals("/api/v1/profiles/syncs.json", sync!!.path)
        val body = sync!!.text()
        assertTrue(body, Regex("\"add\":\\[\\{\"profile\":\\{[^}]*\"name\":\"Boris\"[^}]*},\"settings\":\\{").containsMatchIn(body))
    }

    @Test
    fun aServerProfileKeepsItsSettingsWhenRenamed() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        val server = startAppServer(app) { MockResponse().setBody("{}") }
        val db = RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
        Executors.newSingleThreadExecutor().submit {
            DriveSafelyDbController.clearAllTables()
            db.saveProfileHolder(ProfileHolder(0L, "B", false, false, false, 2, 8, UserProfileSettingsStatItem().apply { appVersion = "b" }))
        }.get()

        // rename it from its sheet, as a driver does
        val activity = Robolectric.buildActivity(DriverProfilesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listProfiles)
        idleUntil { list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.editItem).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit1)!!.setText("B2")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val rows = { Executors.newSingleThreadExecutor().submit<List<Any?>> {
            db.getUserProfilesWithSettings().map { listOf(it.user.name, it.user.isSynced, it.settings.firstOrNull()?.appVersion) }
        }.get() }
        // the row is written back once the server takes the new name
        idleUntil { rows() == listOf(listOf("B2", true, "b")) }
        val sent = server.takeRequest(1, TimeUnit.SECONDS)
        server.shutdown()

        assertEquals("/api/v1/profiles/2/update.json?name=B2", sent?.path)
        assertEquals(listOf(listOf("B2", true, "b")), rows())
    }
}
