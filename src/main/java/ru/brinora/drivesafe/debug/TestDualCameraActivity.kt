package ru.brinora.drivesafe.debug

import android.os.Bundle

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.drivesafe.databinding.DualCameraTestActivityBinding

/**
 * Debug screen with two camera previews, opened from the debug settings.
 */
class TestDualCameraActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DualCameraTestActivityBinding.inflate(layoutInflater).root)
    }
}
