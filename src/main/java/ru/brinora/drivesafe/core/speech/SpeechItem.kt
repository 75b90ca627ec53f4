/*
 * Immutable holder for one speech event's timing and loudness figures: start and stop times,
 * reaction time, long-interval bounds and durations, and summed RMS dB values with their sample
 * counts.
 */
package ru.brinora.drivesafe.core.speech

class SpeechItem(val mStartTimeMs: Long,
                 val mStopTimeMs: Long,
                 val mStartLongTimeMs: Long,
                 val mStopPartialLongTimeMs: Long,
                 val mStopLongTimeMs: Long,
                 val mMillisecondsReactionTime: Long,
                 val mSecondsPartialLongTimeMs: Long,
                 val mSecondsLongTimeMs: Long,
                 val mSumRmsdB: Float,
                 val mSumRmsdBPartial: Float,
                 val mCntRmsdB: Int,
                 val mCntRmsdBPartial: Int
) {
}
