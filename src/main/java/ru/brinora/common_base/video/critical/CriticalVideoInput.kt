/*
 * Bundles critical-video settings; each has a default, and @JvmOverloads gives Java callers
 * overloaded constructors.
 */
package ru.brinora.common_base.video.critical

import ru.brinora.common_base.statsync.DsVideoType

class CriticalVideoInput @JvmOverloads constructor(
    val dsVideoType: DsVideoType = DsVideoType.DRIVER,
    val persistCriticalVideoListener: PersistCriticalVideoListener? = null,
    val outputDir: String? = null,
)
