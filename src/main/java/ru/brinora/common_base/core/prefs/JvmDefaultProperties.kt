/*
 * Default properties for non-Android JVM runs, with an image size of 450.
 */
package ru.brinora.common_base.core.prefs

object JvmDefaultProperties : DefaultProperties {
    override val IMAGE_SIZE = 450
}
