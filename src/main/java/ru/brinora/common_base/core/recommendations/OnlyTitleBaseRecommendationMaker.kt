/*
 * Base class for recommendations that carry only a title. Subclasses supply titlesId, and
 * createRecommendation builds a RecommendationEntity from the localized title, a fixed 7 and an
 * empty string.
 */
package ru.brinora.common_base.core.recommendations

abstract class OnlyTitleBaseRecommendationMaker(private val localizationMap: Map<String, String>) :
    RecommendationResolver {

    abstract val titlesId: String

    override fun createRecommendation() = makeRecommendation()

    private fun makeRecommendation(): RecommendationEntity {
        return RecommendationEntity(
            getStr(titlesId),
            7,
            ""
        )
    }

    private fun getStr(key: String): String {
        // If the key is missing, the title is an empty string rather than an error.
        return localizationMap[key] ?: ""
    }
}
