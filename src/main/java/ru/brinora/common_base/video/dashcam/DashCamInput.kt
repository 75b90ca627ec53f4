/*
 * Carries dashcam recording settings: an optional save listener, frame rate and output directory.
 */
package ru.brinora.common_base.video.dashcam

class DashCamInput @JvmOverloads constructor(val persistDashcamVideoListener: PersistDashcamVideoListener? = null,
                   val fps: Int = 10,
                   val outputDir: String? = null)
