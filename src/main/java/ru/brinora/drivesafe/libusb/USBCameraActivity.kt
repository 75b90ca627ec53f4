package ru.brinora.drivesafe.libusb

import android.os.Bundle
import android.widget.SeekBar

import com.jiangdg.usbcamera.UVCCameraHelper

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.camera.CameraListener
import ru.brinora.drivesafe.core.camera.gms.OnPreviewChangeSizeListener
import ru.brinora.drivesafe.core.camera.gms.UsbCameraWrapper
import ru.brinora.drivesafe.databinding.ActivityUsbcameraBinding

/**
 * Debug screen for a USB camera, opened from the debug settings: its preview, brightness and
 * contrast through UsbCameraWrapper; the toolbar says while no camera is attached.
 */
class USBCameraActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityUsbcameraBinding
    private val usbCamera = UsbCameraWrapper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUsbcameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showCameraAttached(false)

        // The wrapper tells of the camera from its own thread.
        usbCamera.cameraListener = object : CameraListener() {
            override fun onCameraOpened() = runOnUiThread { showCameraAttached(true) }
            override fun onCameraClosed() = runOnUiThread { showCameraAttached(false) }
        }
        usbCamera.initView(this, binding.cameraView, object : OnPreviewChangeSizeListener {
            override fun onPreviewChangeSize(width: Int, height: Int) {}
        })
        binding.seekbarBrightness.setOnSeekBarChangeListener(controlListener(UVCCameraHelper.MODE_BRIGHTNESS))
        binding.seekbarContrast.setOnSeekBarChangeListener(controlListener(UVCCameraHelper.MODE_CONTRAST))
        // The wrapper records no video, so there is no voice to record.
        binding.switchRecVoice.isEnabled = false
    }

    private fun controlListener(mode: Int) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = usbCamera.setModelValue(mode, progress)
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private fun showCameraAttached(attached: Boolean) {
        supportActionBar?.subtitle = if (attached) null else getString(R.string.usb_camera_not_attached)
        if (attached) {
            binding.seekbarBrightness.progress = usbCamera.getModelValue(UVCCameraHelper.MODE_BRIGHTNESS)
            binding.seekbarContrast.progress = usbCamera.getModelValue(UVCCameraHelper.MODE_CONTRAST)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onStart() {
        super.onStart()
        usbCamera.start()
    }

    override fun onStop() {
        usbCamera.stop()
        super.onStop()
    }

    override fun onDestroy() {
        usbCamera.release()
        super.onDestroy()
    }
}
