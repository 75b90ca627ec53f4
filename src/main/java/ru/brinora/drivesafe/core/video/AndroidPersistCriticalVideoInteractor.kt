/*
 * Passes critical-video persistence callbacks to the async database insert and sync, tagging each
 * one with the video type fixed at construction. The preferences and the helper are created lazily
 * on the first callback, and later callbacks reuse them.
 */
package ru.brinora.drivesafe.core.video

import android.content.Context

import java.io.File

import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_base.models.TimeDual
import ru.brinora.common_base.statsync.DsVideoType
import ru.brinora.common_base.video.critical.PersistCriticalVideoListener
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager

class AndroidPersistCriticalVideoInteractor(
    context: Context,
    val dsVideoType: DsVideoType
) : PersistCriticalVideoListener {

    private val androidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(context).debugPrefs
    }

    private val appDsPrefs by lazy {
        AndroidDsPreferenceManager(context).appDsPrefs
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callbacks still share one helper.
     */
    private val addVideoFileDbAndAsync by lazy {
        AddVideoFileDbAndAsync(
            appDsPrefs,
            androidDebugPrefs
        )
    }

    override fun onPersistCriticalVideo(
        criticalGuid: String,
        timeDual: TimeDual,
        file: File,
        tagContent: Map<String, Any>
    ) {
        // tagContent becomes the map stored with the video row.
        addVideoFileDbAndAsync.addVideoAsync(dsVideoType, criticalGuid, timeDual, file, tagContent)
    }
}
