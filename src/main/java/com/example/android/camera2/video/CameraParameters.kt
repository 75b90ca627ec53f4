package com.example.android.camera2.video

/**
 * Camera parameters
 */

data class CameraParameters(
    val eis_enable: Boolean = false,
    val ldc_enable: Boolean = false,
    val shdr_enable: Boolean = false,
    val exposure_value: Int = 0,
    val hal_zsl_enable: Boolean = true
)
