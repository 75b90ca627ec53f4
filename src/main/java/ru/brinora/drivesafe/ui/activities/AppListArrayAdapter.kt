/*
 * Lists packages by name, showing each app's label with its icon as a left compound drawable on
 * the row's TextView. ArrayAdapter inflates and recycles the rows. getView then looks up each
 * package, wraps icons larger than imageSize in a WrappedDrawable, and falls back to the raw
 * package name with no icon when the package cannot be found.
 */
package ru.brinora.drivesafe.ui.activities

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import kotlin.math.min

import ru.brinora.common_android.utils.dpToPx
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.drivesafe.ui.widgets.WrappedDrawable

class AppListArrayAdapter(
    context: Context,
    resource: Int,
    val textViewResourceId: Int,
    private val packages: List<String>
) : ArrayAdapter<String>(context, resource, textViewResourceId, packages) {
    /**
     * Read once per adapter; padding and imageSize are dp values converted to pixels for this
     * context's density.
     */
    private val packageManager = context.packageManager
    private val padding = context.dpToPx(12f)
    private val imageSize = context.dpToPx(36f)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val s = packages[position]
        // The superclass inflates or reuses the row and fills in the package name; the code below
        // overwrites that text when the package resolves.
        val view = super.getView(position, convertView, parent)
        val itemView = view.findViewById<TextView>(textViewResourceId)
        try {
            val applicationInfo = packageManager.getApplicationInfo(s, 0)
            val applicationLabel = packageManager.getApplicationLabel(applicationInfo)
            var icon: Drawable = packageManager.getApplicationIcon(s)

            val height = icon.intrinsicHeight
            val width = icon.intrinsicWidth

            // Intrinsic width and height are -1 for drawables without a natural size; such icons
            // are used unchanged.
            if ((height != -1) && (width != -1)) {
                // The smaller side is compared with imageSize. Example with imageSize 36 px: a
                // 48x48 icon gives iconSize 36 and is wrapped with 36x36 bounds, while a 24x24
                // icon is used as it is.
                val maxImageSize = min(width, height)
                val iconSize = min(maxImageSize, imageSize)
                if (maxImageSize > iconSize) {
                    val wrappedDrawable = WrappedDrawable(icon)
                    wrappedDrawable.setBounds(0, 0, iconSize, iconSize)
                    icon = wrappedDrawable
                }
            }

            itemView.apply {
                text = applicationLabel
                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                compoundDrawablePadding = padding
            }
        } catch (e: PackageManager.NameNotFoundException) {
            if (Constants.DEBUG) Timber.d(e.message.orEmpty())
            // The package is unknown to PackageManager: the row shows the raw name, and any icon
            // left from a recycled view is cleared. The exception message is logged only when
            // Constants.DEBUG is set.
            itemView.apply {
                text = s
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        return view
    }
}
