package ru.brinora.drivesafe.libusb

import android.os.Bundle

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.drivesafe.databinding.ActivityUsbcameraBinding

/**
 * Debug screen for a USB camera, opened from the debug settings.
 */
class USBCameraActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityUsbcameraBinding.inflate(layoutInflater).root)
    }
}
