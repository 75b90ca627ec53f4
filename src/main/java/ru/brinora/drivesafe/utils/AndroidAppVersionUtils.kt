/*
 * Builds and caches a one-line summary combining the app build number, a fixed library version,
 * the native revision and a build date.
 */
package ru.brinora.drivesafe.utils

import ru.brinora.common_android.utils.AppVersionUtils
import java.util.Locale

object AndroidAppVersionUtils {
    private var appVersion: String? = null
    fun getAppVersion(): String {
        // A null or empty cache triggers a rebuild; otherwise the same cached string is returned
        // on every later call.
        if (appVersion?.isEmpty() != false) {
            val buildVer = String.format(Locale.US, "%s.%d", "1.60", 62)
            val dsNativeVer = AppVersionUtils.getDsNativeGitRevision() ?: "N/A"
            appVersion = String.format("{appVersion='%s', cv='%s', native='%s', buildDate='%s'}", buildVer, "4.5.0", dsNativeVer, "16.03.2022")
        }
        return appVersion!!
    }
}
