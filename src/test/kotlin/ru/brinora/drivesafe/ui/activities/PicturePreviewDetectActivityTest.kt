/*
 * Runs the photo preview screen end to end. OpenCV is loaded first, and a PNG drawn with java.awt
 * is served by the shadow content resolver under a content URI. The chooser's result then hands
 * that URI back. Detection runs off the main thread, so the loop waits up to 30 s, idling the main
 * looper every 100 ms, until metaInformation or errorTrace has text. The asserts require no error
 * and a reported size equal to the drawn image.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.brinora.common_android.engine.detect.AndroidOpenCVDetectorGMS
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.opencv.StaticHelper
import ru.brinora.drivesafe.R

/** A photo picked from the gallery is decoded, run through the detector and described in metaInformation. */
@RunWith(RobolectricTestRunner::class)
class PicturePreviewDetectActivityTest {

    @Test
    fun aPickedPhotoIsDetectedAndDescribed() {
        // Opened from the settings while the tracker runs, which has loaded OpenCV.
        assertTrue(StaticHelper.initOpenCV(false, FileNameLibraryLoader(), AndroidOpenCVDetectorGMS().provideAbsolutePathOpenCVNativeLibrary()))
        val activity = Robolectric.buildActivity(PicturePreviewDetectActivity::class.java).setup().get()
        // A 333 x 222 photo: a light oval on a dark background.
        val image = BufferedImage(333, 222, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(40, 40, 40); fillRect(0, 0, 333, 222)
            color = Color(220, 180, 150); fillOval(120, 40, 90, 120)
        }
        // The image is encoded to PNG bytes in memory. The supplier wraps them in a fresh stream
        // on each call, so the photo can be opened more than once.
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }

        activity.findViewById<View>(R.id.btnSelectPhoto).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        // The result carries the photo URI as its data, as a gallery pick does.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))

        val meta = activity.findViewById<TextView>(R.id.metaInformation)
        val errors = activity.findViewById<TextView>(R.id.errorTrace)
        val endMs = System.currentTimeMillis() + 30_000
        while (meta.text.isEmpty() && errors.text.isEmpty() && System.currentTimeMillis() < endMs) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The error text is the assertion message, so a failure shows the trace.
        assertEquals(errors.text.toString(), View.GONE, errors.visibility)
        assertTrue(meta.text.toString(), meta.text.startsWith("BitmapSizeOrigin: 333x222"))
        // A 333 x 222 photo is reported at the same size after scaling.
        assertTrue(meta.text.toString(), "Scaled Image Size: 333 x 222" in meta.text)
    }
}
