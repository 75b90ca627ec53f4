/*
 * Base detection fields: a timestamp that defaults to construction time, plus optional frame and
 * detector sizes.
 */
package ru.brinora.common_base.camera.entity

import ru.brinora.common_base.utils.DateUtils

open class EntityBase(
    var recognizeImageTimestampMs: Long = DateUtils.getCurrentDateInMs(),
    var frameSize: Size? = null,
    var detectorImageSize: Size? = null
)
