/*
 * Picks the platform's default properties once: Android values on Android, JVM values everywhere
 * else.
 */
package ru.brinora.common_base.core.prefs

import ru.brinora.common_base.utils.Platform

object DefaultPropertiesInitializer {

    val properties: DefaultProperties =
        when {
            Platform.isAndroid() -> AndroidDefaultProperties
            else -> JvmDefaultProperties
        }
}
