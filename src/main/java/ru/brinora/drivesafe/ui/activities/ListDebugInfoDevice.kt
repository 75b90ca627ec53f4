/*
 * Shows a debug info screen with an Up button. It also hides the soft keyboard when a touch lands
 * outside the focused text field, and offers a helper that lists the permissions granted to a
 * package.
 */
package ru.brinora.drivesafe.ui.activities

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import java.util.ArrayList
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.hideKeyboard
import ru.brinora.common_base.Timber
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.utils.UiUtils

class ListDebugInfoDevice : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_debug_info_device)
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.title = "Debug Info"
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Matches each requested permission with the flag at the same index and keeps those with
     * REQUESTED_PERMISSION_GRANTED set. Any exception is logged and the list collected so far is
     * returned, which can be empty. This includes a null package name, an unknown package, or a
     * package that requests no permissions.
     */
    fun getGrantedPermissions(appPackage: String?): List<String> {
        val granted = ArrayList<String>()
        try {
            val pi = packageManager.getPackageInfo(appPackage!!, PackageManager.GET_PERMISSIONS)
            for (i in pi.requestedPermissions.indices) {
                if (pi.requestedPermissionsFlags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
                    granted.add(pi.requestedPermissions[i])
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return granted
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the activity, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Only ACTION_DOWN is checked. The event is always passed on to super, so the tap still
     * reaches its target after the keyboard is hidden.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    if (!UiUtils.isTouchInsideView(it, v)) {
                        hideKeyboard(0)
                    }
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }
}
