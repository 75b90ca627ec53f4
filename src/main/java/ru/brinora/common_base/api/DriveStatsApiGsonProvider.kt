/*
 * Shares one Gson that writes dates as yyyy-MM-dd HH:mm:ss, applies AnnotationExclusionStrategy
 * and skips HTML escaping.
 */
package ru.brinora.common_base.api

import com.google.gson.GsonBuilder

import ru.brinora.common_base.dto.AnnotationExclusionStrategy

object DriveStatsApiGsonProvider {
    val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .setExclusionStrategies(AnnotationExclusionStrategy())
        .disableHtmlEscaping()
        .create()!!
}
