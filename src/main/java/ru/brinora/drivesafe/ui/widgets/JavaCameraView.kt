package ru.brinora.drivesafe.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * Camera preview surface of the Java wrapper layout.
 */
class JavaCameraView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs)
