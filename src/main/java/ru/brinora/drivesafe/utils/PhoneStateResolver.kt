/*
 * Gathers a snapshot of device and app state into a string-keyed map. It covers media and network
 * activity, call state, OS and device identity, free storage, locale and battery, along with debug
 * recording preferences and version info. getPhoneInfo builds these entries itself and then merges
 * in the system and JVM memory figures from getMemoryInfoMap. Preferences, the call-state
 * controller and the audio manager are created lazily on first use and kept for the lifetime of
 * the instance.
 */
package ru.brinora.drivesafe.utils

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import java.text.NumberFormat
import java.util.Locale
import ru.brinora.common_android.core.MediaPathProvider
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.utils.AndroidUtils
import ru.brinora.common_android.utils.AppVersionUtils
import ru.brinora.common_android.utils.IOUtils
import ru.brinora.common_base.core.prefs.DebugPrefs
import ru.brinora.common_base.utils.StringUtils
import ru.brinora.common_base.utils.strInt
import ru.brinora.drivesafe.core.CallStateController
import ru.brinora.drivesafe.net.NetworkUtils

class PhoneStateResolver(private val context: Context) {

    private val debugPrefs: DebugPrefs by lazy { AndroidPreferenceManager(context).debugPrefs }
    private val callStateController: CallStateController by lazy { CallStateController(context) }
    /**
     * If the audio service is missing, the cast yields null and musicPlay is reported from false.
     */
    private val audioManager: AudioManager? by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? }

    private fun getBatteryInfo(context: Context): String {
        val bl = AndroidUtils.getBatteryLevel(context)
        return bl.toString()
    }

    fun getPhoneInfo(): Map<String, Any> {
        val musicPlay = (audioManager?.isMusicActive ?: false).strInt()
        val inetConnected = NetworkUtils.isInternetConnected(context).strInt()
        val isPhoneCall = callStateController.isCalling().strInt()

        val osv = Build.VERSION.RELEASE
        val osvBuild = Build.DISPLAY
        val device = String.format("%s %s", Build.MANUFACTURER, Build.MODEL)
        // External free space measures the media root from MediaPathProvider, and internal free
        // space measures the data directory; both are turned into readable sizes with the true
        // flag.
        val mediaFreeBytes = IOUtils.getFreeSpace(MediaPathProvider.getRootPath(context))
        val externalStorageFree = StringUtils.getReadableFileSize(mediaFreeBytes, true)
        val internalStorageFree = StringUtils.getReadableFileSize(IOUtils.getFreeSpace(Environment.getDataDirectory().absolutePath), true)
        // Formatted the same way as in AndroidAppVersionUtils; Locale.US keeps the number format
        // independent of the device locale.
        val buildVer = String.format(Locale.US, "%s.%d", "1.60", 62)
        val dsNativeVer = AppVersionUtils.getDsNativeGitRevision() ?: "N/A"
        val prefRecordCritical = debugPrefs.recordVideoCritical
        val prefRecordDashcamMain = debugPrefs.recordVideoDashCamMain
        val prefRecordDashcamSec = debugPrefs.recordVideoDashCamSecondary

        val map = hashMapOf(
                "prefRecordCritical" to prefRecordCritical,
                "prefRecordDashcamMain" to prefRecordDashcamMain,
                "prefRecordDashcamSec" to prefRecordDashcamSec,
                "dsNativeVer" to dsNativeVer,
                "opencvVer" to "4.5.0",
                "buildVer" to buildVer,
                "buildDate" to "16.03.2022",
                "osv" to osv,
                "osvBuild" to osvBuild,
                "device" to device,
                "internalStorageFree" to internalStorageFree,
                "externalStorageFree" to externalStorageFree,
                "locale" to Locale.getDefault().toString(),
                "battery" to getBatteryInfo(context),
                "musicPlay" to musicPlay,
                "internetConnected" to inetConnected,
                "phoneCall" to isPhoneCall)
        // The memory keys differ from every key above, so putAll only adds entries and replaces
        // none.
        map.putAll(getMemoryInfoMap())
        return map
    }

    private fun getMemoryInfoMap(): Map<String, String> {
        val map = HashMap<String, String>()

        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        val allocatedMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        val memInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memInfo)
        val totalMemoryBytes = memInfo.totalMem
        val availableMemoryBytes = memInfo.availMem
        val usedMem = totalMemoryBytes - availableMemoryBytes
        // Multiplying before dividing keeps the integer percentage from truncating to zero: a
        // total of 4000 MB with 1000 MB available gives 3000 used and 100 * 3000 / 4000 = 75.
        val usedPercent = 100 * (usedMem) / totalMemoryBytes
        map["App total mem in Mb"] = StringUtils.getReadableFileSize(totalMemoryBytes, false)
        map["App free mem in Mb"] = StringUtils.getReadableFileSize(availableMemoryBytes, false)
        map["App used mem in Mb"] = "${StringUtils.getReadableFileSize(usedMem, false)} (${usedPercent}%)"

        // The default-locale formatter adds locale-specific grouping separators to the kilobyte
        // counts below.
        val n = NumberFormat.getInstance()

        map["JVM Used memory in Mb"] = StringUtils.getReadableFileSize(allocatedMemory - freeMemory, false)
        // The JVM figures are raw bytes divided by 1024 and formatted as plain numbers, unlike the
        // readable sizes above.
        map["JVM Free memory in JVM"] = n.format(freeMemory / 1024)
        map["JVM Allocated memory in JVM"] = n.format(allocatedMemory / 1024)
        map["JVM Max memory"] = n.format(maxMemory / 1024)
        // Total free also counts heap not yet allocated: with max 256 MB, allocated 64 MB and free
        // 16 MB, this gives 16 + 192 = 208 MB before the division by 1024.
        map["JVM Total free memory"] = n.format((freeMemory + (maxMemory - allocatedMemory)) / 1024)
        return map
    }
}
