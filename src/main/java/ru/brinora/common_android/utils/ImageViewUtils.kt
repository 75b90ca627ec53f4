package ru.brinora.common_android.utils

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Drops the shown image, then shows the bitmap (null leaves the view empty).
 */
fun ImageView.clearAndSetBitmapNoRefresh(bitmap: Bitmap?) {
    setImageDrawable(null)
    setImageBitmap(bitmap)
}
