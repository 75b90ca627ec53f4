/*
 * Contract for playing the two danger beeps, one for critical events and one for stat events.
 */
package ru.brinora.common_base.core.sound

interface BeepMakerDangerPlayer {
    fun playBeepDangerCriticalEvent()
    fun playBeepDangerStatEvent()
}
