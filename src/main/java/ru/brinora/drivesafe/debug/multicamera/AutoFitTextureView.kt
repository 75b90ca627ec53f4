package ru.brinora.drivesafe.debug.multicamera

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * Camera preview surface of the multi-camera layout.
 */
class AutoFitTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs)
