/*
 * Pairs a camera id with a display name and renders both as one label.
 */
package ru.brinora.drivesafe.ui.widgets

class CameraListItem(val cameraId: String, val name: String) {

    override fun toString(): String {
        return "#$cameraId $name"
    }
}
