/*
 * Listens for screen-on, screen-off and user-present broadcasts and, on each one, tells a
 * LockPhoneListener whether the keyguard currently restricts input. It holds at most one receiver:
 * registering again replaces the old one, and unregisterReceiver must be called to stop delivery.
 */
package ru.brinora.drivesafe.core.service

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import ru.brinora.common_android.utils.Log
import ru.brinora.common_base.utils.StringUtils

/**
 * Вспомогательный класс для информации о блокировке/разблокировке телефона
 */
class LockPhoneNotifier(private val context: Context) {

    private var powerKeyReceiver: BroadcastReceiver? = null

    fun registerBroadcastReceiver(lockPhoneListener: LockPhoneListener) {
        // Drops any earlier receiver first, so only the newest listener gets events.
        unregisterReceiver()

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (!StringUtils.isNullOrEmpty(action)) {
                    val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                    if (km != null) {
                        // The state comes from the keyguard, not the action, so a screen-on on a
                        // locked phone reports true and a user-present after unlock reports false,
                        // while a null KeyguardManager reports nothing.
                        if (km.inKeyguardRestrictedInputMode()) {
                            lockPhoneListener.onLockScreen(true)
                        } else {
                            lockPhoneListener.onLockScreen(false)
                        }
                    }
                }
            }
        }
        powerKeyReceiver = receiver
        context.registerReceiver(receiver, filter)
    }

    fun unregisterReceiver() {
        val receiver = powerKeyReceiver ?: return
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Log.e(e)
        } finally {
            powerKeyReceiver = null
        }
    }

    interface LockPhoneListener {
        fun onLockScreen(isLocked: Boolean)
    }
}
