/*
 * Android implementation of DefaultProperties, fixing IMAGE_SIZE at 350.
 */
package ru.brinora.common_base.core.prefs

object AndroidDefaultProperties : DefaultProperties {
    override val IMAGE_SIZE: Int = 350
}
