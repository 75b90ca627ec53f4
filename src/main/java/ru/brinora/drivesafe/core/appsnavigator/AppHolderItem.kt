package ru.brinora.drivesafe.core.appsnavigator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import ru.brinora.drivesafe.R

/**
 * An installed navigation app: package, shown label, launcher activity and its icon.
 */
class AppHolderItem(
    @JvmField val pkgName: String,
    @JvmField val label: String,
    @JvmField val activity: String?
) {
    var bitmap: Bitmap? = null
    var icon: Drawable? = null

    companion object {
        /** The "no navigation app" entry; "auto" is the package name AppDsPrefs takes as no choice. */
        @JvmStatic
        fun getNoNavigItem(context: Context) = AppHolderItem("auto", context.getString(R.string.no_navig_app), null)
    }
}
