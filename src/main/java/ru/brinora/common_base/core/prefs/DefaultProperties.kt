/*
 * Declares IMAGE_SIZE, the one value each implementation, such as AndroidDefaultProperties, must
 * provide.
 */
package ru.brinora.common_base.core.prefs

interface DefaultProperties {
    val IMAGE_SIZE: Int
}
