/*
 * Broadcasts a change signal to registered listeners: notifyChanges calls action on each
 * subscribed listener, in HashSet iteration order, so the order is not fixed. The shared object
 * comes from the companion's instance property, which creates it on first access and returns that
 * same object afterwards.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

import java.util.HashSet

class SettingsNotifier {
    private val mutableSet: HashSet<NotifierListener> by lazy {
        HashSet<NotifierListener>()
    }

    fun subscribe(notifierListener: NotifierListener) {
        // Adding a listener that is already in the set has no effect, so it is still called once
        // per notifyChanges.
        mutableSet.add(notifierListener)
    }

    fun notifyChanges() {
        mutableSet.forEach { it.action() }
    }

    fun unsubscribe(notifierListener: NotifierListener) {
        mutableSet.remove(notifierListener)
    }

    interface NotifierListener {
        fun action()
    }

    private object SettingsNotifierHolder {

        private var INSTANCE: SettingsNotifier? = null

        // Lazily created singleton with double-checked locking
        val instance: SettingsNotifier
            get() = INSTANCE ?: synchronized(this) {
                INSTANCE ?: SettingsNotifier().also { INSTANCE = it }
            }
    }

    companion object {
        @JvmStatic
        val instance: SettingsNotifier
            get() = SettingsNotifierHolder.instance
    }
}
