/*
 * Builds a distraction warning whose title alternates between two localized texts and whose advice
 * depends on the audio and noise state. Each call advances a per-instance title counter, then
 * picks a danger level and an advice text from the localization map. The public entry point always
 * passes 0 as the last noise time.
 */
package ru.brinora.common_base.core.recommendations

import ru.brinora.common_base.utils.DateUtils

class DistractionRecommendationMaker(
    private val localizationMap: Map<String, String>,
    private val audioManagerIsSpeaker: AudioManagerIsSpeaker
) : RecommendationResolver {
    override fun createRecommendation(): RecommendationEntity {
        return makeRecommendation(0)
    }

    /**
     * Index into titlesIds that is advanced and wrapped on each call, so titles go 1, 2, 1, 2
     * across calls.
     */
    private var titleCounter = 0
    private val titlesIds =
        listOf("recommendation_distraction_detected_title1", "recommendation_distraction_detected_title2")
    private val noiseTimeoutSec = 5

    /**
     * Chooses danger level 4 when music is playing, 6 when lastDateNoise is not -1 and less than
     * noiseTimeoutSec seconds old, and 7 otherwise; passing -1 skips the noise check.
     */
    private fun makeRecommendation(lastDateNoise: Long): RecommendationEntity {
        val titleId = titlesIds[titleCounter++]
        titleCounter %= titlesIds.size
        val title = getStr(titleId)
        val attendRecommendation = getStr("recommendation_be_carefully_responsibly")

        if (audioManagerIsSpeaker.isMusicPlaying()) {
            return RecommendationEntity(
                title,
                4,
                "$attendRecommendation ${getStr("recommendation_turn_off_radio_music")}"
            )
        }

        if (lastDateNoise != -1L) {
            val currentDateDiff = DateUtils.getCurrentDateInMs()
            if (DateUtils.getSecondsDiff(
                    lastDateNoise, currentDateDiff
                ) < noiseTimeoutSec
            )
                return RecommendationEntity(
                    title,
                    6,
                    String.format(
                        "%s %s",
                        attendRecommendation,
                        getStr("recommendation_not_talk_passengers")
                    )
                )
        }
        return RecommendationEntity(
            title,
            7,
            "$attendRecommendation ${getStr("recommendation_concentrate_on_the_road")}"
        )
    }

    /**
     * Keys missing from the map fall back to an empty string instead of failing.
     */
    private fun getStr(key: String): String {
        return localizationMap[key] ?: ""
    }

}
