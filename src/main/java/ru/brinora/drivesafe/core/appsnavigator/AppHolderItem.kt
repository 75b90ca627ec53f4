package ru.brinora.drivesafe.core.appsnavigator

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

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
}
