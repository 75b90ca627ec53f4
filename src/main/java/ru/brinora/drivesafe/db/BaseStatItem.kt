/*
 * Holds the time, device id and tag that stat items share, all marked @Exclude.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.dto.Exclude

abstract class BaseStatItem(
    @Exclude open val dateTime: Long,
    @Exclude open val deviceUuid: String,
    @Exclude open val tag: Map<String, Any>
)
