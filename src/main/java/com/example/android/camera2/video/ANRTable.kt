package com.example.android.camera2.video

/**
 * ANR table
 */

data class ANRTable(
        val anr_intensity: Float,
        val anr_motion_sensitivity: Float,
        val anr_tuning_range: MutableList<Float>
)
