/*
 * Fans out event notifications to whichever listeners are subscribed at the time of the call: each
 * notify overload passes its argument to the matching callback, onPure or onCritical, of every
 * subscribed listener.
 */
package ru.brinora.common_base.video

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.video.critical.CriticalVideoItem

class StatEventManager {
    /**
     * Being a set, it registers a listener only once even if subscribe is called twice with it.
     */
    private val _listeners = mutableSetOf<EventListener>()
    fun subscribe(listener: EventListener) {
        _listeners.add(listener)
    }

    fun unsubscribe(listener: EventListener) {
        _listeners.remove(listener)
    }

    fun notify(pureEventParams: PureEventParams) {
        _listeners.forEach { it.onPure(pureEventParams) }
    }

    fun notify(criticalVideoItem: CriticalVideoItem) {
        _listeners.forEach { it.onCritical(criticalVideoItem) }
    }

    interface EventListener {
        fun onPure(pureEventParams: PureEventParams)
        fun onCritical(criticalVideoItem: CriticalVideoItem)
    }

}
