/*
 * A seat-belt detector contract over frame type T; detectSeatBelt returns a ScoreMapContainer and
 * declares its checked exceptions for Java callers.
 */
package ru.brinora.common_base.danger_recognizer.belt_neural

import ru.brinora.nativewrapper.ScoreMapContainer

interface SeatBeltDetectorBase<T> {
    fun init(): Boolean
    fun deInit()

    @Throws(IllegalAccessException::class, InterruptedException::class)
    fun detectSeatBelt(retMat: T): ScoreMapContainer
}
