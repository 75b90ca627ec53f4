/*
 * Callback that receives a preview bitmap, which may be null.
 */
package ru.brinora.common_android.camera

import android.graphics.Bitmap

interface OnPreviewImageListener {

    fun onPreviewImage(bitmap: Bitmap?)
}
