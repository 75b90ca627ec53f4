/*
 * Abstract record base carrying a timestamp, two upload flags, identifiers and a tag map.
 */
package ru.brinora.common_base.models

abstract class BaseStatItem(
    val dateTime: Long,
    val dsUploaded: Boolean,
    val skautUploaded: Boolean,
    val guid: String,
    val deviceUuid: String,
    val tag: Map<String, Any>
)
