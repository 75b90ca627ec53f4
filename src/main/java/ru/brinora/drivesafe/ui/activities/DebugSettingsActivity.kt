/*
 * Hosts the debug settings screen. On first creation it places DebugSettingsFragment in the main
 * frame; after recreation it relies on the restored fragment. Up finishes the activity, and a
 * touch outside a focused EditText hides the keyboard before the event reaches the views.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.hideKeyboard
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.utils.UiUtils

class DebugSettingsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_settings)
        supportActionBar?.apply {
            title = "Debug settings"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Skipped on recreation, because the FragmentManager has already restored the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_frame_layout, DebugSettingsFragment()).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Same keyboard handling as the danger-state list screen: only ACTION_DOWN is checked, and
        // the event is always passed on.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                if (!UiUtils.isTouchInsideView(ev, v)) {
                    hideKeyboard(0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
