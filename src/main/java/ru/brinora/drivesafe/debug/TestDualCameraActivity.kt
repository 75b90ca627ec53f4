package ru.brinora.drivesafe.debug

import android.os.Bundle

import ru.brinora.common_android.camera.gms.CameraGraphicOverlay
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_base.camera.CameraCallback
import ru.brinora.common_base.camera.gms.CameraFrame
import ru.brinora.drivesafe.core.camera.CameraConfigureController
import ru.brinora.drivesafe.databinding.DualCameraTestActivityBinding
import ru.brinora.drivesafe.engine.CameraUiContainer

/**
 * Debug screen with two camera previews, opened from the debug settings. The cameras start as the
 * tracker starts its own: the selected camera on the first preview, the other facing's on the
 * second (camera2 only); both are released when the screen stops.
 */
class TestDualCameraActivity : BaseAppCompatActivity() {

    private lateinit var binding: DualCameraTestActivityBinding
    private var cameraController: CameraConfigureController? = null

    /** Nothing is detected here: the frames are only shown. */
    private val noDetector = object : CameraCallback<CameraFrame> {
        override fun onReadDetectFrame(cameraFrame: CameraFrame) {}
        override fun onReadFastFrame(cameraFrame: CameraFrame, originFaceRect: ru.brinora.nativewrapper.Rect) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DualCameraTestActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        val container = CameraUiContainer(binding.cameraPreview1, binding.cameraPreview2, CameraGraphicOverlay(this))
        cameraController = CameraConfigureController(this, container).apply {
            setupCameraSource(noDetector)
            startCameraSource()
        }
    }

    override fun onStop() {
        cameraController?.apply {
            stopCameraSource()
            releaseCameraSource()
            destroy()
        }
        cameraController = null
        super.onStop()
    }
}
