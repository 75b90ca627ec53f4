/*
 * Hosts the camera size selector fragment in a full-screen activity. onCreate adds the fragment
 * once. Each onResume then schedules the immersive flags on the fragment container after a short
 * delay.
 */
package ru.brinora.drivesafe.phrase_recorder.video_recorder

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.phrase_recorder.video_recorder.fragments.SelectorFragment

class CameraSelectSizeActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_select_size)
        // When the activity is recreated, the fragment manager restores the existing fragment.
        // Adding it only on first creation keeps that restored fragment instead of replacing it
        // with a fresh one.
        if (savedInstanceState == null) {
            val selectorFragment = SelectorFragment()
            supportFragmentManager.beginTransaction()
                .replace(ru.brinora.drivesafely.R.id.fragment_container, selectorFragment)
                .commit()
        }

    }

    override fun onResume() {
        super.onResume()
        // The lambda keeps a reference to the activity and looks up the container again when it
        // runs.
        val self = this
        // Because this runs on every resume, the flags are applied again each time the activity
        // returns to the foreground. The work is posted 500 ms later on the container's message
        // queue.
        findViewById<FrameLayout>(R.id.fragment_container).postDelayed({
            self.findViewById<FrameLayout>(R.id.fragment_container).systemUiVisibility = FLAGS_FULLSCREEN
        }, IMMERSIVE_FLAG_TIMEOUT)
    }
    companion object {

        /** Combination of flags that put the activity into immersive mode */
        const val FLAGS_FULLSCREEN =
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    /**
                     * Sticky immersive mode lets the user reveal the system bars with a swipe, and
                     * they hide again on their own.
                     */
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        /** Delay in milliseconds before the immersive flags are applied */
        private const val IMMERSIVE_FLAG_TIMEOUT = 500L

    }
}
