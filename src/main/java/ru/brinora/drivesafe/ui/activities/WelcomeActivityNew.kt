/*
 * Steps through the same two screens inside one frame with a single continue button: disclaimer
 * first, then intro, then finish. A flag records whether the intro is in the frame. It is read
 * back from the fragment manager on recreation, so the button keeps stepping correctly. Each
 * onStart marks the welcome as seen.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs

class WelcomeActivityNew : AppCompatActivity() {

    private val appDsPrefs: AppDsPrefs by lazy {
        AndroidDsPreferenceManager(applicationContext).appDsPrefs
    }

    private var isWelcomeIntroCurrent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_activity_new)

        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }

        // After recreation the fragment manager has restored the frame's content, so this reads
        // the real step; on a fresh start the frame is empty and the flag is false.
        isWelcomeIntroCurrent =
            supportFragmentManager.findFragmentById(R.id.main_frame_layout) is WelcomeIntroFragment
        findViewById<TextView>(R.id.btnContinue).setOnClickListener {
            when (isWelcomeIntroCurrent) {
                true -> finish()

                false -> {
                    // The flag is set before the asynchronous commit, so the next press finishes
                    // instead of replacing the frame again.
                    isWelcomeIntroCurrent = true
                    val fragment = WelcomeIntroFragment()
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.main_frame_layout,
                            fragment
                        ).commit()
                }
            }
        }
        // Only on first creation; otherwise the restored fragment would be replaced by the
        // disclaimer.
        if (savedInstanceState == null)
            DisclaimerFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_frame_layout, it)
                    .commit()
            }
    }

    override fun onStart() {
        super.onStart()
        appDsPrefs.setWelcomeSeen()
    }

}
