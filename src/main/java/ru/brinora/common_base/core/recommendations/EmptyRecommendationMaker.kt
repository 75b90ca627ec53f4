/*
 * Singleton title-only maker built over an empty localization map with a blank title key.
 */
package ru.brinora.common_base.core.recommendations

object EmptyRecommendationMaker : OnlyTitleBaseRecommendationMaker(emptyMap()) {
    override val titlesId = ""
}
