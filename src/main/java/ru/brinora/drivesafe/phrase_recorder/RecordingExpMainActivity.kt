package ru.brinora.drivesafe.phrase_recorder

import android.os.Bundle

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.drivesafe.databinding.RecordingexpActivityMainBinding

/**
 * Main screen of the phrase recording experiment, opened from the debug settings.
 */
class RecordingExpMainActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecordingexpActivityMainBinding.inflate(layoutInflater).root)
    }
}
