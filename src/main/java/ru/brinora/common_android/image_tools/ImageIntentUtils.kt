package ru.brinora.common_android.image_tools

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import ru.brinora.common_android.intents.IntentManager
import ru.brinora.common_android.utils.IntentUtils

/**
 * Intents that pick, take or share a picture.
 */
object ImageIntentUtils {

    /** Request code under which the picked or taken picture comes back. */
    private const val REQUEST_CODE_SELECT_IMAGE = 1024

    /**
     * Offers the gallery and the camera in one chooser. Returns the uri the camera writes its
     * photo to (null when the host is gone); a gallery pick comes back as the result's data.
     */
    fun openImageIntent(intentManager: IntentManager): Uri? {
        val context = intentManager.context ?: return null
        val outputFileUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val chooser = Intent.createChooser(galleryIntent, "Select photo")
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        intentManager.startActivityForResult(chooser, REQUEST_CODE_SELECT_IMAGE)
        return outputFileUri
    }

    /** Stores the bitmap as a JPEG in the media store and offers it to the apps that take images. */
    fun shareImageIntent(activity: Activity, bitmap: Bitmap) {
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        activity.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
        IntentUtils.startActivitySafely(activity, Intent.createChooser(intent, "Share photo"))
    }
}
