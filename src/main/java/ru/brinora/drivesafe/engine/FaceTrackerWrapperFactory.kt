/*
 * Builds a FaceTrackerWrapper and runs configureParameters on it with the camera views and a
 * preview-image listener, so callers receive an instance that is already configured.
 */
package ru.brinora.drivesafe.engine

import android.content.Context
import ru.brinora.common_android.camera.OnPreviewImageListener
import ru.brinora.drivesafe.core.FaceTrackerWrapper

class FaceTrackerWrapperFactory {
    companion object {
        /**
         * JvmStatic lets Java callers invoke this as a static method on the class instead of going
         * through Companion.
         */
        @JvmStatic
        fun createCustomVisionInOverlayNew(
            context: Context,
            cameraUiContainer: CameraUiContainer,
            previewImageListener: OnPreviewImageListener
        ): FaceTrackerWrapper {
            val ftw = FaceTrackerWrapper(context)
            ftw.configureParameters(
                cameraUiContainer,
                previewImageListener
            )
            return ftw
        }
    }
}
