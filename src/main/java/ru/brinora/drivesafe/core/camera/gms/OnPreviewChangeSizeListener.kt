/*
 * Callback through which camera preview views report their new preview size.
 */
package ru.brinora.drivesafe.core.camera.gms

interface OnPreviewChangeSizeListener {
    fun onPreviewChangeSize(width: Int, height: Int)
}
