/*
 * Contract for speech output. It speaks POI location text, recommendations or plain text, can stop
 * or be destroyed, and reports whether audio is busy. It also holds an optional callback for when
 * speaking finishes.
 */
package ru.brinora.common_android.core.sound

import android.location.Location
import ru.brinora.common_base.core.recommendations.RecommendationEntity
import ru.brinora.common_base.models.LocationPlace

interface AudioSpeaker {
    fun speakPoiLocationText(lastLocation: Location, locationPlace: LocationPlace)

    fun speakWithRecommendation(recommendation: RecommendationEntity)
    fun getOnFinishSpeakingListener(): OnFinishSpeakingListener?
    fun setOnFinishSpeakingListener(onFinishSpeakingListener: OnFinishSpeakingListener?)

    fun speakOnlyDangerWithoutTrain(recommendation: RecommendationEntity)

    fun speakText(text: String)

    fun stop()

    fun destroy()

    fun isBusyWithAudio(): Boolean
}
