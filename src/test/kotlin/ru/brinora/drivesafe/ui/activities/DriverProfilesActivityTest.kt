package ru.brinora.drivesafe.ui.activities

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import java.util.concurrent.Executors

/** A driver profile stored in the Room database is listed on the profiles screen. */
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
    }
}
