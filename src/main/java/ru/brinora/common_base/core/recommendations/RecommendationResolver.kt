/*
 * Contract for anything that builds a RecommendationEntity on demand, such as
 * OnlyTitleBaseRecommendationMaker.
 */
package ru.brinora.common_base.core.recommendations

interface RecommendationResolver {
    fun createRecommendation() : RecommendationEntity
}
