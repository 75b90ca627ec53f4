/*
 * Keeps one lazily built CallReceiver registered for phone-state broadcasts and forwards events to
 * the current listener. The registered flag makes unregistering a no-op when nothing is
 * registered.
 */
package ru.brinora.drivesafe.core

import android.content.Context
import android.content.IntentFilter
import android.telephony.TelephonyManager
import ru.brinora.common_android.utils.Log

class CallPhoneNotifier(private val context: Context) {
    private var registered: Boolean = false
    private val phoneCallReceiver: CallReceiver by lazy { CallReceiver() }

    fun registerBroadcastReceiver(lockPhoneListener: CallReceiver.CallPhoneListener) {
        // Drops any earlier registration first, so calling this twice leaves the receiver
        // registered once, holding only the newest listener.
        unregisterReceiver()

        val intentFilter = IntentFilter()
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)

        phoneCallReceiver.setListener(lockPhoneListener)
        context.registerReceiver(phoneCallReceiver, intentFilter)

        registered = true
    }

    fun unregisterReceiver() {
        if (!registered) {
            return
        }

        // An IllegalArgumentException from unregistering is only logged, and the finally block
        // still clears the listener and the flag.
        try {
            context.unregisterReceiver(phoneCallReceiver)
        } catch (e: IllegalArgumentException) {
            Log.e(e)
        } finally {
            phoneCallReceiver.setListener(null)
            registered = false
        }
    }
}
