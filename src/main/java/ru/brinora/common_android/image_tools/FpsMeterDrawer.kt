package ru.brinora.common_android.image_tools

/**
 * FPS meter of the camera overlay; knows the preview resolution it is drawn for.
 */
class FpsMeterDrawer {

    var width = 0
        private set
    var height = 0
        private set

    fun setResolution(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
