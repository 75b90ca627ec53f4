/*
 * Runs a two-step permission flow inside one container. While any runtime permission is missing,
 * it lists only the missing ones, with a button that requests them. Once the runtime checks pass,
 * it swaps in an OverlayPermissionFragment, and that fragment's done callback finishes with
 * RESULT_OK. showStep runs on creation and again after every result for REQ_CODE, so the screen
 * moves forward as grants arrive. areAllPermissionsGranted lets a caller check both steps before
 * opening this screen.
 */
package ru.brinora.drivesafe.ui.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.drivesafe.R

/**
 * Asks for the runtime permissions (camera, location, storage), then for drawing over other apps;
 * finishes with RESULT_OK once all are granted.
 */
class PermissionsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        showStep()
    }

    private fun showStep() {
        val wrapper = findViewById<ViewGroup>(R.id.fragment_wrapper)
        // The runtime step is rebuilt from scratch each time, and each row's visibility follows
        // its own check, so a row disappears once its permission is granted.
        if (!areRuntimePermissionsGranted(this)) {
            wrapper.removeAllViews()
            val view = layoutInflater.inflate(R.layout.fragment_danger_permissions, wrapper, true)
            view.findViewById<View>(R.id.cameraPermission).visibility =
                visibleIf(!PermissionUtils.isCameraPermissionGranted(this))
            view.findViewById<View>(R.id.locationPermission).visibility =
                visibleIf(!PermissionUtils.isAnyLocationPermissionGranted(this))
            view.findViewById<View>(R.id.storagePermission).visibility =
                visibleIf(!isStorageGranted(this))
            view.findViewById<TextView>(R.id.btnStartApp).apply {
                text = getString(R.string.permission_continue)
                setOnClickListener {
                    // Requests the whole list, including permissions already granted. The answer
                    // comes back to onRequestPermissionsResult under REQ_CODE.
                    ActivityCompat.requestPermissions(this@PermissionsActivity, runtimePermissions(), REQ_CODE)
                }
            }
            return
        }
        // If an overlay fragment is already in the container, for example one restored with the
        // activity, it only gets the done listener again. A new fragment is added only when the
        // container holds none, so two are never stacked.
        val current = supportFragmentManager.findFragmentById(R.id.fragment_wrapper)
        if (current is OverlayPermissionFragment) {
            current.setDoneListener { onAllGranted() }
        } else if (current == null) {
            // Clears the runtime step's views. They were inflated straight into the container and
            // are not a fragment, so the transaction would not remove them.
            wrapper.removeAllViews()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_wrapper, OverlayPermissionFragment().apply {
                    setDoneListener { onAllGranted() }
                })
                .commit()
        }
    }

    private fun onAllGranted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this screen's request code re-runs showStep. The grant results themselves are
        // ignored because showStep checks the permissions again.
        if (requestCode == REQ_CODE) {
            showStep()
        }
    }

    private fun visibleIf(show: Boolean) = if (show) View.VISIBLE else View.GONE

    companion object {
        private const val REQ_CODE = 100

        private fun runtimePermissions(): Array<String> {
            val list = mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // storage permissions are not granted to apps from Android 11 on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Storage read and write are added only below Android 11 (API 30). On API 29 the
                // array has five entries; on API 30 it has three.
                list += Manifest.permission.READ_EXTERNAL_STORAGE
                list += Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            return list.toTypedArray()
        }

        /**
         * From Android 11 on, storage counts as granted, which matches runtimePermissions not
         * asking for it there.
         */
        private fun isStorageGranted(context: Context): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || PermissionUtils.isStoragePermissionGranted(context)

        private fun areRuntimePermissionsGranted(context: Context): Boolean =
            PermissionUtils.isCameraPermissionGranted(context) &&
                PermissionUtils.isAnyLocationPermissionGranted(context) &&
                isStorageGranted(context)

        /**
         * Covers both steps, so a caller can skip this screen when it returns true.
         */
        fun areAllPermissionsGranted(context: Context): Boolean =
            areRuntimePermissionsGranted(context) && PermissionUtils.isDrawOverlayPermissionGranted(context)
    }
}
