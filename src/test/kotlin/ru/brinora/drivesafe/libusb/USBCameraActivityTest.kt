/*
 * Opens USBCameraActivity with no USB camera present and checks that the toolbar subtitle reports
 * the missing camera. It then checks that moving the brightness and contrast seek bars stores the
 * new values in the shared UVCCameraHelper instance.
 */
package ru.brinora.drivesafe.libusb

import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import com.jiangdg.usbcamera.UVCCameraHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.brinora.drivesafe.R

@RunWith(RobolectricTestRunner::class)
class USBCameraActivityTest {

    @Test
    fun withoutACameraTheScreenSaysSoAndItsSeekBarsSetTheCameraControls() {
        val activity = Robolectric.buildActivity(USBCameraActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.usb_camera_not_attached), activity.findViewById<Toolbar>(R.id.toolbar).subtitle)

        // Setting progress in code still invokes the seek bar's change listener, with fromUser
        // false, which is what passes the value on.
        activity.findViewById<SeekBar>(R.id.seekbar_brightness).progress = 70
        activity.findViewById<SeekBar>(R.id.seekbar_contrast).progress = 30

        // Values are read back from the UVCCameraHelper singleton, so they outlive the activity.
        assertEquals(70, UVCCameraHelper.getInstance().getModelValue(UVCCameraHelper.MODE_BRIGHTNESS))
        assertEquals(30, UVCCameraHelper.getInstance().getModelValue(UVCCameraHelper.MODE_CONTRAST))
    }
}
