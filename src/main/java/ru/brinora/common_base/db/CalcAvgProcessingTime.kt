/*
 * Aggregates results of processed seat-belt models: putModel counts them, sums their processing
 * time and adds up each per-state raw score. averageProcessingTime and getStat turn those sums
 * into averages until reset clears them.
 */
package ru.brinora.common_base.db

import java.util.EnumMap

import ru.brinora.common_base.core.dangerstatecore.belt_danger.BeltState
import ru.brinora.common_base.core.dangerstatecore.belt_danger.SeatBeltModelBase

class CalcAvgProcessingTime {
  /**
   * Per-state score sums; mapFreq counts the scores added to each, and both maps gain and lose
   * keys together.
   */
  private val mapScore = EnumMap<BeltState, Float>(BeltState::class.java)
  private val mapFreq = EnumMap<BeltState, Int>(BeltState::class.java)

  private val tempSb = StringBuilder()
  var dangerEvents = 0
    private set
  var totalDuration: Long = 0
    private set

  fun getStat(): String {
    tempSb.setLength(0)
    val it = mapFreq.iterator()
    while (it.hasNext()) {
      val entry = it.next()
      val freq = entry.value
      val sumScore = mapScore[entry.key]
      if (sumScore != null && freq != 0) {
        // Mean of the summed scores, e.g. 0.2 and 0.6 give 0.4.
        val scoreValue = sumScore / freq
        if (tempSb.isNotEmpty())
          tempSb.append(", ")
        // Entries are joined as "<str>_avg:<value>" with comma separators, in enum order because
        // EnumMap iterates by ordinal.
        tempSb.append(entry.key.str).append("_avg:").append(scoreValue)
      }
    }
    return tempSb.toString()
  }

  fun putModel(seatBeltModel: SeatBeltModelBase) {
    // Unprocessed models change nothing.
    if (seatBeltModel.isProcessed()) {
      dangerEvents++
      totalDuration += seatBeltModel.timeProcess
      for ((key, value) in seatBeltModel.rawScoreMap) {
        val score = value
        val oldScore = mapScore[key]
        if (oldScore != null) {
          val freq = mapFreq[key]!!
          mapScore[key] = oldScore + score
          mapFreq[key] = freq + 1
        } else {
          mapScore[key] = score
          mapFreq[key] = 1
        }
      }
    }
  }

  val averageProcessingTime: Long
    get() {
      if (dangerEvents == 0)
        return 0
      // Integer division truncates: 1000 ms over 3 events gives 333.
      return totalDuration / dangerEvents
    }

  fun reset() {
    tempSb.setLength(0)
    mapFreq.clear()
    mapScore.clear()
    dangerEvents = 0
    totalDuration = 0
  }
}
