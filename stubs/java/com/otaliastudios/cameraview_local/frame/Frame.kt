// The local CameraView copy's preview frames are the served CameraView's (see CameraView).
package com.otaliastudios.cameraview_local.frame

typealias Frame = com.otaliastudios.cameraview.frame.Frame
typealias FrameProcessor = com.otaliastudios.cameraview.frame.FrameProcessor
