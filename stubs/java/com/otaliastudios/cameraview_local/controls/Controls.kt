// The local CameraView copy's controls are the served CameraView's (see CameraView).
package com.otaliastudios.cameraview_local.controls

typealias Facing = com.otaliastudios.cameraview.controls.Facing
typealias Mode = com.otaliastudios.cameraview.controls.Mode
