/*
 * Mutable holder pairing a list of events with a list of settings.
 */
package ru.brinora.common_base.statsync

class StatEventWrapper<E:Any, S:Any>(
    var events:List<E>,
    var settings: List<S>
)
