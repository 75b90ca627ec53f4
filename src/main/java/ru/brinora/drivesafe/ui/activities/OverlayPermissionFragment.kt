/*
 * Walks the user through granting the draw-over-other-apps permission before continuing. A button
 * checks the permission: if it is already granted, the done callback runs; if not, a
 * FaceServiceProvider is started. The provider reports back through its listener, and activity
 * results are forwarded to it. When the overlay becomes enabled the check is repeated, and if it
 * is granted by then the callback runs. If the overlay stays disabled, a toast is shown instead.
 */
package ru.brinora.drivesafe.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.brinora.common_android.intents.IntentManager
import ru.brinora.common_android.ui.BaseFragment
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.PermissionUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.service.FaceServiceListener
import ru.brinora.drivesafe.core.service.FaceServiceProvider

class OverlayPermissionFragment : BaseFragment() {
    /**
     * Continuation supplied by the host through setDoneListener; if it is null, a granted
     * permission leads nowhere.
     */
    private var fDone: (() -> Unit)? = null
    private lateinit var mToaster: Toaster
    private lateinit var faceServiceProvider: FaceServiceProvider
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overlay_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToaster = Toaster(requireContext().applicationContext)

        // The provider is built with an IntentManager tied to this fragment, so its requests come
        // back through this fragment's onActivityResult.
        faceServiceProvider = FaceServiceProvider(TrackerApp.getInstance(), IntentManager.create(this), object: FaceServiceListener {
            override fun onOverlayEnabled() {
                // Re-runs the full check, so fDone only fires once the permission is actually
                // reported as granted.
                requestOverlayOrContinue()
            }

            override fun onOverlayDisabled() {
                showToast(getString(R.string.permission_can_not_give_permissions))
            }
        })

        // With no calling activity the screen was opened directly, so the button starts the app;
        // with one, it continues the caller's flow.
        if (activity?.callingActivity == null) {
            view.find<TextView>(R.id.btnStartApp).text = getString(R.string.permission_start_app)
        } else
            view.find<TextView>(R.id.btnStartApp).text = getString(R.string.permission_continue)

        view.find<TextView>(R.id.btnStartApp).setOnClickListener {
            requestOverlayOrContinue()
        }
    }

    private fun requestOverlayOrContinue() {
        if (requestOverlayPermission()) {
            fDone?.invoke()
        }
    }

    private fun showToast(text: String) {
        mToaster.showToast(text)
    }

    // Запросить разрешение SYSTEM_ALERT_WINDOW_PERMISSION
    // Вернуть true, если разрешение уже предоставлено. Если нет, вернуть false
    private fun requestOverlayPermission(): Boolean {
        // Returns true at once when already granted. Otherwise it sets startServiceOnGrant to
        // false before starting the provider and returns false, so the caller does not continue
        // yet.
        val isPermissionDrawOverlays = PermissionUtils.isDrawOverlayPermissionGranted(TrackerApp.getInstance())
        if (!isPermissionDrawOverlays) {
            faceServiceProvider.startServiceOnGrant(false)
            faceServiceProvider.start()
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is passed on; resultCode and data are dropped. The provider
        // decides from the code whether this result concerns the overlay.
        faceServiceProvider.handleActivityResult(requestCode)
    }

    fun setDoneListener(fDone: (() -> Unit)?) {
        this.fDone = fDone
    }
}
